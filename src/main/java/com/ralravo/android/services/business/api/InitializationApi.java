/*
 * Holds the process-wide server connection settings and builds absolute URLs for service, web,
 * attachment and image resources from them. Protocol, domain, port, version and secret key can be
 * set directly. When the domain, port or protocol is unset, its getter loads the first stored
 * Server row and overwrites all four connection fields from it at once. Every URL builder reads
 * the port first and leaves ":port" out when it is 0 or less. getUrlTokens is a standalone static
 * helper that splits a query string into a map.
 */
package com.ralravo.android.services.business.api;

import com.ralravo.android.core.RalravoApplication;
import com.ralravo.android.core.settings.SettingsValueProviderBuilder;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Server;
import com.sybetix.android.database.model.ServerDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class InitializationApi {

	/**
	 * Only the default for getSecretKey, which may resolve to a development preference instead.
	 */
	private String SECRET_KEY;
	private String SERVER_URL_DOMAIN;
	/**
	 * A value of 0 means unset: getServerUrlPort then tries the database, and URLs are built
	 * without a port.
	 */
	private int SERVER_URL_PORT;   
	/**
	 * Starts as https, so the protocol getter's database lookup runs only after this is set to
	 * null; a domain or port lookup can still overwrite it.
	 */
	private String SERVER_URL_PROTOCOL = "https";   
	
	private String SERVER_URL_APP =  "/consumer/api/service" ;
	private String SERVER_WEB =  "/consumer" ;
	/**
	 * These prefixes end in "=", so the numeric id is appended directly as the query value.
	 */
	private String SERVER_ATTACHMENT_URL = "/consumer/api/core/attachment?id=";
	private String SERVER_MEDIA_IMAGE_URL = "/consumer/api/core/content/image?contentId=";
	private String SERVER_CONTENT_IMAGE_URL = "/consumer/api/core/content/image?contentId=";
	private String SERVER_BUSINESS_CONTENT_IMAGE_URL = "/consumer/api/core/business/search/icon?contentId=";

	/**
	 * Replaced by the stored server's version whenever a database lookup runs.
	 */
	private String VERSION = "1.24.00.001";

	private static final InitializationApi INSTANCE = new InitializationApi();

	private InitializationApi() {
	}
	
	public void setSecretKey(String secretKey) {
		this.SECRET_KEY = secretKey;
	}


	public void setServerUrlDomain(String url) {
		this.SERVER_URL_DOMAIN = url;
	}
	
	public void setServerUrlPort(int port) {
		this.SERVER_URL_PORT = port;
	}
	
	public void setServerUrlProtocol(String protocol) {
		this.SERVER_URL_PROTOCOL = protocol;
	}
	
	public String getServerUrlApp() {
		return SERVER_URL_APP;
	}
	
	public String getMediaImageURL() {
		return SERVER_MEDIA_IMAGE_URL;
	}
	
	public String getAttachmentURL() {
		return SERVER_ATTACHMENT_URL;
	}
	
	public String getContentImageURL() {
		return SERVER_CONTENT_IMAGE_URL;
	}
	
	public String getBusinessContentImageUrl() {
		return SERVER_BUSINESS_CONTENT_IMAGE_URL;
	}
	
	public void setServerUrlApp(String url) {
		this.SERVER_URL_APP = url;
	}
	
	public String getVersion() {
		return VERSION;
	}
	
	public void setVersion(String version) {
		this.VERSION = version;
	}
	
	public static InitializationApi getInstance() {
		return INSTANCE;
	}
	
	
	public String getSecretKey() {
		// Built anew on each call from a settings provider given the development preference key
		// "secretkey" and SECRET_KEY as its default value.
		return new SettingsValueProviderBuilder(RalravoApplication.getInstance()).addDevelopmentSharedPreference("secretkey").addDefaultValue(SECRET_KEY).create().getString();
	}

	@SuppressWarnings("unused")
	public String getServerUrlDomain() {
		
		// If the Server table is empty, nothing changes and null is returned. Otherwise the first
		// row also replaces any port or protocol given earlier through the setters.
		if(SERVER_URL_DOMAIN == null){
			ServerDao serverDao = DatabaseContext.getInstance().getDaoSession().getServerDao();
    		List<Server> servers = serverDao.loadAll();
    		if(servers.size() > 0){
    			Server server = servers.get(0);
    			SERVER_URL_DOMAIN = server.getAddress();
    			SERVER_URL_PORT = server.getPort();
    			VERSION = server.getVersion();
    			SERVER_URL_PROTOCOL = server.getProtocol();
    		}
		}
		return SERVER_URL_DOMAIN;
	}
	
	@SuppressWarnings("unused")
	public int getServerUrlPort() {
		
		// If the stored server's port is 0, the field stays 0 and the database is queried again on
		// every call.
		if(SERVER_URL_PORT == 0){
			ServerDao serverDao = DatabaseContext.getInstance().getDaoSession().getServerDao();
			List<Server> servers = serverDao.loadAll();
    		if(servers.size() > 0){
    			Server server = servers.get(0);
    			SERVER_URL_DOMAIN = server.getAddress();
    			SERVER_URL_PORT = server.getPort();
    			VERSION = server.getVersion();
    			SERVER_URL_PROTOCOL = server.getProtocol();
    		}
		}
		return SERVER_URL_PORT;
	}
	
	@SuppressWarnings("unused")
	public String getServerUrlProtocol() {
		
		// Same lookup as for the domain, triggered only by a null protocol.
		if(SERVER_URL_PROTOCOL == null){
			ServerDao serverDao = DatabaseContext.getInstance().getDaoSession().getServerDao();
			List<Server> servers = serverDao.loadAll();
    		if(servers.size() > 0){
    			Server server = servers.get(0);
    			SERVER_URL_DOMAIN = server.getAddress();
    			SERVER_URL_PORT = server.getPort();
    			VERSION = server.getVersion();
    			SERVER_URL_PROTOCOL = server.getProtocol();
    		}
		}
		return SERVER_URL_PROTOCOL;
	}
	
	
	public String getImageUrlFromToken(String token){
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort() + this.getServerUrlApp() + token:  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain() +  this.getServerUrlApp() + token;
	}
	
	public String getMediaImageUrlFromToken(long token){
		// The id follows the query prefix directly, so 42 ends the URL with
		// "content/image?contentId=42".
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort() + this.getMediaImageURL() + token:  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain() +  this.getMediaImageURL() + token;
	}
	
	public String getAttachmentUrlFromId(long token){
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort() + this.getAttachmentURL() + token:  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain() +  this.getAttachmentURL() + token;
	}
	
	public String getAttachmentUrl(){
		// Base attachment path with no id; getAttachmentUrlFromId is the form with the id query.
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort() + "/consumer/api/core/attachment":  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain() +  "/consumer/api/core/attachment";
	}
	
	public String getHtmlContentUrl(String token){
		// The slash after "/consumer" is included here, so token "a.html" gives
		// ".../consumer/a.html".
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort()  + "/consumer/"  + token:  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain()  + "/consumer/" + token;
	}
	
	public String getContentImageUrlFromToken(long token){
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort() + this.getContentImageURL() + token:  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain() +  this.getContentImageURL() + token;
	}
	
	public String getWebUrlFromToken(String token){
		// SERVER_WEB has no trailing slash, so token "/page" gives ".../consumer/page".
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort() + this.SERVER_WEB + token:  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain() +  this.SERVER_WEB + token;
	}
	
	public String getBusinessContentImageURLFromToken(long token){
		return this.getServerUrlPort() > 0 ?  this.getServerUrlProtocol()  + "://" + this.getServerUrlDomain() + ":"  + this.getServerUrlPort() + this.getBusinessContentImageUrl() + token:  this.getServerUrlProtocol()   + "://" + this.getServerUrlDomain() +  this.getBusinessContentImageUrl() + token;
	}
	
	
	
	public static Map<String, String> getUrlTokens(String url)
	{
		// A null url throws NullPointerException here. Only the lower-case schemes are stripped.
		if(url.startsWith("http://"))
			url = url.substring("http://".length(),url.length());
		
		if(url.startsWith("https://"))
			url = url.substring("https://".length(),url.length());
		
		int queryStart = url.indexOf('?');
		if(queryStart >= 0)
			url = url.substring(queryStart + 1);
		
	    String[] urlParts = url.split("&");

	    Map<String, String> mapTokens=new HashMap<String, String>();
	    for (String part : urlParts) {
	        // Splitting on every '=' keeps only the text before a second one, so "k=a=b" maps k to
	        // "a". A repeated key keeps its last value.
	        String[] pair=part.split("=");
	        String key=pair[0];
	        String value=pair.length > 1 ? pair[1] : "";
	        mapTokens.put(key, value);
	    }

	    return mapTokens;
	}
}
