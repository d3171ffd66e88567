/*
 * Holds the session, authentication, offline and launch-scope state that the app shares. Reads
 * come from memory and fall back to the stored row whenever a field is null. Setters compare
 * against the current value and write through only on a change, updating the stored row or
 * inserting one when the table is empty. The authenticated flag is re-read from the Token row on
 * every check that finds one. The offline flag lives only in memory, so each new process starts
 * with it false.
 */
package com.ralravo.android.core;

import android.text.TextUtils;

import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.LaunchInfo;
import com.sybetix.android.database.model.Token;

import java.util.List;

/**
 * Core constants and config info controller
 */

public class CoreContext implements IModel {

    /**
     * Eager process-wide singleton. Token and launch ids are kept both in memory and in the first
     * row of the Token and LaunchInfo tables. Every DB access needs the DaoSession that
     * RalravoApplication.onCreate publishes to DatabaseContext.
     */
    private static final CoreContext CORE_CONTEXT = new CoreContext();

    /**
     * Session token sent with API requests
     */
    private String sessionToken = null;
    /**
     * In-memory copy of the authenticated flag. isAuthendicated overwrites it from the Token row,
     * so this value is returned on its own only while that table is empty.
     */
    private boolean authendicated;
    /**
     * True if no internet connection and False if internet connection exist
     */
    private boolean isOffLineMode;
    /**
     * To scope app launched from Mobile with Business ID
     */
    private String launchedBusinessId;
    /**
     * To scope app launched from Mobile with App ID
     */
    private String launchedApplicationId;

    public boolean isOffLineMode() {
        return isOffLineMode;
    }

    public void setOffLineMode(boolean offLineMode) {
        isOffLineMode = offLineMode;
    }

    /**
     * Setting Session Token
     *
     * @param sToken
     */
    public void setSessionToken(String sToken) {
        // Null clears the token (stored too, even when it was never loaded into memory). An
        // unchanged value skips the database write.
        if (sToken == null ? getSessionToken() != null : !sToken.equals(sessionToken)) {
            // Memory is updated before the store, so readers in this process see the new token
            // even if the database write below throws.
            sessionToken = sToken;

            // loadAll reads every row, but only the first one is used, so any further rows are
            // ignored.
            List<Token> tokens = DatabaseContext.getInstance().getDaoSession().getTokenDao().loadAll();
            if (tokens.size() > 0) {
                Token token = tokens.get(0);
                // Only the value column of the existing row changes; its stored authenticated flag
                // is kept as it was.
                token.setValue(sToken);
                DatabaseContext.getInstance().getDaoSession().getTokenDao().update(token);
            } else{
                Token token = new Token();
                token.setValue(sToken);
                // With no row to read, isAuthendicated returns the in-memory flag, which is false
                // until setAuthendicated runs.
                token.setAuthendicated(isAuthendicated());
                DatabaseContext.getInstance().getDaoSession().insertOrReplace(token);
            }
        }
    }

    /**
     * Getting Session Token
     *
     * @return token
     */
    public String getSessionToken() {
        // The fallback result is not cached. Until setSessionToken or isDeviceRegistered fills the
        // field, each call asks CoreSettings again.
        return sessionToken == null ? CoreSettings.getNewSessionToken() : sessionToken;
    }

    /**
     * Method to get Core Context instance
     *
     * @return core context instance
     */
    public static CoreContext getInstance() {
        return CORE_CONTEXT;
    }

    /**
     * Lazily loads the token from the first Token row when none is in memory. It returns true only
     * for a non-empty token that differs from the fixed literal below. For example, an empty table
     * or a stored empty string both give false.
     */
    public boolean isDeviceRegistered() {
        boolean isSet = false;
        if(sessionToken == null) {
            List<Token> tokens = DatabaseContext.getInstance().getDaoSession().getTokenDao().loadAll();
            if (tokens.size() > 0) {
                Token token = tokens.get(0);
                sessionToken = token.getValue();
            }
        }
        // TextUtils.isEmpty also treats null as empty, so the equals call never runs on a null
        // token.
        if (!TextUtils.isEmpty(sessionToken) && !sessionToken.equals(
            "PUBLIC_SESSION_TOKEN_PLACEHOLDER")) {
            isSet = true;
        }

        return isSet;
    }

    public void setLaunchedBusinessId(String bId) {
        // Null clears the id (stored too, even when it was never loaded into memory), and a
        // repeated value skips the database write.
        if(bId == null ? getLaunchedBusinessId() != null : !bId.equals(launchedBusinessId)){
            launchedBusinessId = bId;
            saveBusinessIdInDB();
        }
    }

    /**
     * Unlike the business id, null always clears memory and the stored column, even when both are
     * already null. The clear only updates an existing row and never inserts one.
     */
    public void setLaunchedApplicationId(String appId) {
        if(appId != null) {
            if(!appId.equals(launchedApplicationId)) {
                launchedApplicationId = appId;
                saveAppIdInDB();
            }
        } else{
            launchedApplicationId = null;
            clearApplicationIdFromDB();
        }
    }

    /**
     * Stores the current field rather than taking an argument, so callers set launchedBusinessId
     * first. On an empty table it inserts a row that holds only the business id.
     */
    public void saveBusinessIdInDB(){
        List<LaunchInfo> launchInfos = DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().loadAll();
        if(launchInfos.size() > 0){
            LaunchInfo launchInfo = launchInfos.get(0);
            launchInfo.setLaunchBusinessId(launchedBusinessId);
            DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().update(launchInfo);
        } else{
            LaunchInfo launchInfo = new LaunchInfo();
            launchInfo.setLaunchBusinessId(launchedBusinessId);
            DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().insert(launchInfo);
        }
    }

    /**
     * Same update-or-insert pattern as saveBusinessIdInDB, but for the application id column of
     * the first row.
     */
    public void saveAppIdInDB(){
        List<LaunchInfo> launchInfos = DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().loadAll();
        if(launchInfos.size() > 0){
            LaunchInfo launchInfo = launchInfos.get(0);
            launchInfo.setLaunchAppId(launchedApplicationId);
            DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().update(launchInfo);
        } else{
            LaunchInfo launchInfo = new LaunchInfo();
            launchInfo.setLaunchAppId(launchedApplicationId);
            DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().insert(launchInfo);
        }
    }

    public String getLaunchedBusinessId() {
        // A null field triggers a database read on every call, because the loaded id is not
        // written back to memory.
        return launchedBusinessId == null ? getBusinessIdFromDB() : launchedBusinessId;
    }

    public String getLaunchedApplicationId() {
        return launchedApplicationId == null ? getApplicationIdFromDB() : launchedApplicationId;
    }

    /**
     * Returns null both when the table is empty and when the first row has no business id.
     */
    public static String getBusinessIdFromDB(){
        List<LaunchInfo> launchInfos = DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().loadAll();
        String bId = null;
        if(launchInfos.size() > 0){
            LaunchInfo launchInfo = launchInfos.get(0);
            bId = launchInfo.getLaunchBusinessId();
        }
        return bId;
    }

    public static String getApplicationIdFromDB(){
        List<LaunchInfo> launchInfos = DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().loadAll();
        String appId = null;
        if(launchInfos.size() > 0){
            LaunchInfo launchInfo = launchInfos.get(0);
            appId = launchInfo.getLaunchAppId();
        }
        return appId;
    }

    /**
     * Nulls only the application id on the first row and leaves the business id in place. It does
     * nothing on an empty table.
     */
    public static String clearApplicationIdFromDB(){
        List<LaunchInfo> launchInfos = DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().loadAll();
        String appId = null;
        if(launchInfos.size() > 0){
            LaunchInfo launchInfo = launchInfos.get(0);
            launchInfo.setLaunchAppId(null);
            DatabaseContext.getInstance().getDaoSession().getLaunchInfoDao().update(launchInfo);
        }
        return appId;
    }

    /**
     * Refreshes the cached flag from the first Token row on each call. With no row, it falls back
     * to whatever the cache last held.
     */
    public boolean isAuthendicated() {
        List<Token> tokens = DatabaseContext.getInstance().getDaoSession().getTokenDao().loadAll();
        if (tokens.size() > 0) {
            Token token = tokens.get(0);
            authendicated = token.getAuthendicated();
            return authendicated;
        }
        return authendicated;
    }

    public void setAuthendicated(boolean authendicated) {
        List<Token> tokens = DatabaseContext.getInstance().getDaoSession().getTokenDao().loadAll();
        if (tokens.size() > 0) {
            Token token = tokens.get(0);
            token.setAuthendicated(authendicated);
            DatabaseContext.getInstance().getDaoSession().getTokenDao().update(token);
        } else{
            Token token = new Token();
            // When no row exists yet, one is created with the current token. That token may come
            // from the CoreSettings fallback when none is held in memory.
            token.setValue(getSessionToken());
            token.setAuthendicated(authendicated);
            DatabaseContext.getInstance().getDaoSession().insertOrReplace(token);
        }
        // The cache is set after the store, so a failed write leaves the previous in-memory value.
        this.authendicated = authendicated;
    }

    @Override
    public void reset() {

    }
}
