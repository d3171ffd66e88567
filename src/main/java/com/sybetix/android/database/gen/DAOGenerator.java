/*
 * Describes the local database as a greenDAO schema and generates the entity classes and DAOs from
 * it. main creates one Schema and adds each entity with its columns. It then links entities by
 * to-one relations, which put a key column on the source pointing at the target's primary key, and
 * by to-many relations, which put that column on the target pointing back at the source. Nothing
 * is written until the final generateAll call, so every entity, column and relation must be added
 * before it. A relation follows the later of its two entities, so columns added after it come
 * after its key column.
 */
package com.sybetix.android.database.gen;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Index;
import org.greenrobot.greendao.generator.Property;
import org.greenrobot.greendao.generator.Schema;
import org.greenrobot.greendao.generator.ToMany;
import org.greenrobot.greendao.generator.ToOne;

/**
 * Holds no fields; all work happens in main, which builds the schema and writes the generated
 * sources in one run.
 */
public class DAOGenerator {

    /**
     * args is never read, and the output folder is fixed in the last call. The version number
     * passed to Schema becomes the schema version of the generated DaoMaster, and its open helper
     * compares it with the version stored in an existing database file, so it has to be raised
     * whenever entities or columns change. Any generator failure escapes as an exception and ends
     * the run.
     */
    public static void main(String[] args) throws Exception {

        // 66 is the version of the database
        // "com.sybetix.android.database.model" is the package where
        // the generated POJOs will reside
        Schema schema = new Schema(66, "com.sybetix.android.database.model");

        // Each addEntity call registers one entity, and the generated DaoMaster creates one table
        // for it while DaoSession holds one DAO for it. The table name comes from the class name
        // in upper snake form, so Schedule becomes SCHEDULE and ScheduleDayRecurrence becomes
        // SCHEDULE_DAY_RECURRENCE.
        Entity schedule = schema.addEntity("Schedule");
        // Makes the generated Schedule class implement java.io.Serializable so its objects can go
        // through Java serialization.
        schedule.implementsSerializable();
       /*
        * Add the columns
        */
        Property scheduleId = schedule.addLongProperty("id").primaryKey().getProperty();
        // Properties are emitted in the order they are added, which sets both the field order of
        // the generated class and the column order of the created table.
        schedule.addIntProperty("duration");
        schedule.addStringProperty("summary");
        schedule.addStringProperty("startTime");
        schedule.addStringProperty("startDateAndTime");
        schedule.addStringProperty("endDateAndTime");

        // ScheduleDayRecurrence keys on an int rather than a long, and the column on Schedule that
        // points at it is declared int to match.
        Entity scheduleDayRecurrence = schema.addEntity("ScheduleDayRecurrence");
        scheduleDayRecurrence.implementsSerializable();

       /*
        * Add the columns
        */
        Property scheduleRecurId = scheduleDayRecurrence.addIntProperty("id").primaryKey().getProperty();
        scheduleDayRecurrence.addStringProperty("daysOfWeek");
        scheduleDayRecurrence.addStringProperty("daysOfMonth");
        scheduleDayRecurrence.addStringProperty("daysOfYear");
        scheduleDayRecurrence.addStringProperty("monthsOfYear");
        scheduleDayRecurrence.addStringProperty("weeksOfYear");
        // endDate is plain text, and the schema applies no date type or format to it. Comparing or
        // sorting it therefore depends on how callers write the string.
        scheduleDayRecurrence.addStringProperty("endDate");
        scheduleDayRecurrence.addIntProperty("recurrenceInterval");
        scheduleDayRecurrence.addStringProperty("frequencyType");
        scheduleDayRecurrence.addStringProperty("recurrenceFrequencyType");

        // Holds a ScheduleDayRecurrence key, so it is int like that key. It is added only now, so
        // it sits after endDateAndTime in Schedule's table.
        Property scheduleScheduleRecId = schedule.addIntProperty("scheduleRecurId").getProperty();

       /*
        * Add the relationship between the tw tables
        */
        ToOne scheduleRecurToSchedule = schedule.addToOne(scheduleDayRecurrence, scheduleScheduleRecId);
        // The reverse link is a second, independent to-one with its own scheduleId column on the
        // recurrence. greenDAO does not keep the two in step: calling setScheduleDayRecurrence on
        // a schedule with a recurrence whose id is 7 sets only scheduleRecurId to 7, and the
        // recurrence row's scheduleId must be set separately.
        ToOne scheduleToScheduleRecur = scheduleDayRecurrence.addToOne(schedule, scheduleDayRecurrence.addLongProperty("scheduleId").getProperty());


        // Timezone's key comes from addIdProperty, which adds a Long primary key named id. A row
        // inserted with a null id gets its key from SQLite's rowid.
        Entity timezone = schema.addEntity("Timezone");
        timezone.implementsSerializable();
       /*
        * Add the columns
        */
        Property timezoneId = timezone.addIdProperty().primaryKey().getProperty();
        timezone.addStringProperty("name");
        timezone.addStringProperty("code");
        timezone.addStringProperty("abbreviation");

        // A long column, matching Timezone's Long key. Many schedules can share one timezone
        // through it.
        Property timeZoneScheduleId = schedule.addLongProperty("timezoneId").getProperty();
       /*
        * Add the relationship between the tw tables
        */
        ToOne timeZoneToSchedule = schedule.addToOne(timezone, timeZoneScheduleId);
        // Timezone's own scheduleId points at one schedule and is unrelated to
        // schedule.timezoneId, so the two directions can disagree unless both are written.
        ToOne scheduleToTimeZone = timezone.addToOne(schedule, timezone.addLongProperty("scheduleId").getProperty());

        Entity geoData = schema.addEntity("GeoData");
        geoData.implementsSerializable();
        // The generated GeoData extends GeoDataBase. The name is used as given, so a class of that
        // simple name must be visible from the model package when the generated code compiles.
        geoData.setSuperclass("GeoDataBase");
       /*
        * Add the columns
        */
        Property id = geoData.addLongProperty("id").primaryKey().getProperty();
        // Coordinates are stored as text, not numbers, so SQL range checks on them compare
        // strings; "10.5" sorts before "9.2".
        geoData.addStringProperty("centerPtLatitude");
        geoData.addStringProperty("centerPtLongitude");
        geoData.addIntProperty("radius");
        geoData.addStringProperty("type");
        geoData.addStringProperty("businessLocationId");
        // Only reference_id_1 is text; reference_id_2 and reference_id_3 are int columns, so code
        // filling all three reads them with different types.
        geoData.addStringProperty("reference_id_1");
        geoData.addIntProperty("reference_id_2");
        geoData.addIntProperty("reference_id_3");
        geoData.addStringProperty("tag");
        geoData.addStringProperty("createdOn");
        geoData.addStringProperty("updatedOn");

        // Proximity is created before Point because each relation call below needs both Entity
        // objects to exist.
        Entity proximity = schema.addEntity("Proximity");
        proximity.implementsSerializable();
       /*
        * Add the columns
        */
        Property proximityId = proximity.addIdProperty().getProperty();
        // distanceFromCenter is text, while withinBounds is a boolean, which greenDAO stores in
        // SQLite as the integer 1 or 0.
        proximity.addStringProperty("distanceFromCenter");
        proximity.addBooleanProperty("withinBounds");

        // Point gets its relations only after Proximity and its own columns exist, so longitude
        // and latitude come before pointId-related columns.
        Entity point = schema.addEntity("Point");
        point.implementsSerializable();

       /*
        * Add the columns
        */
        point.addIdProperty();
        point.addStringProperty("longitude");
        point.addStringProperty("latitude");

        // Holds a Point id on Proximity; Point's key comes from addIdProperty, so the column is
        // long.
        Property proximityPointId = proximity.addLongProperty("pointId").getProperty();
       /*
        * Add the relationship between the tw tables
        */
        ToOne pointToProximity = proximity.addToOne(point, proximityPointId);
        // Point points back at Proximity through its own proximityId column, independent of
        // proximity.pointId.
        ToOne proximityToPoint = point.addToOne(proximity, point.addLongProperty("proximityId").getProperty());

        // GeoData gets proximityId after all its data columns, so it sits after updatedOn.
        Property geoDataProxyId = geoData.addLongProperty("proximityId").getProperty();
        ToOne geoDataProximity = geoData.addToOne(proximity, geoDataProxyId);
        // Proximity and GeoData point at each other through two unrelated columns,
        // geoData.proximityId and proximity.geoDataId.
        ToOne proximityGeoData = proximity.addToOne(geoData, proximity.addLongProperty("geoDataId").getProperty());


        // GeoRegionPolicy has no superclass and only event and notify_frequency besides its keys.
        Entity geoRegionPolicy = schema.addEntity("GeoRegionPolicy");
        geoRegionPolicy.implementsSerializable();
        /*
        * Add the columns
        */
        geoRegionPolicy.addIdProperty().primaryKey();
        geoRegionPolicy.addStringProperty("event");
        geoRegionPolicy.addStringProperty("notify_frequency");

        // For a to-many the key column lives on the target. Each GeoRegionPolicy row stores the
        // owning GeoData's id here, so one GeoData can own any number of policies.
        Property geoPolicyDataId = geoRegionPolicy.addLongProperty("geoDataId").getProperty();
       /*
        * Add the relationship between the tw tables
        */
        ToMany geoDataGeoRegionPolicy = geoData.addToMany(geoRegionPolicy, geoPolicyDataId);
        // Gives GeoData a generated getGeoRegionPolicies. The list is queried on first call and
        // cached on the object; the generated resetGeoRegionPolicies clears it so the next call
        // reloads after rows change.
        geoDataGeoRegionPolicy.setName("geoRegionPolicies");

        // The generated BusinessLocationData extends BusinessLocationDataBase. Its relation
        // columns are added further down, once the entities they point at exist.
        Entity businessLocData = schema.addEntity("BusinessLocationData");
        businessLocData.implementsSerializable();
        businessLocData.setSuperclass("BusinessLocationDataBase");
       /*
        * Add the columns
        */
        Property businessLocDataId = businessLocData.addLongProperty("id").primaryKey().getProperty();
        businessLocData.addStringProperty("fullName");
        businessLocData.addStringProperty("phoneNumber");
        businessLocData.addStringProperty("emailAddress");
        businessLocData.addStringProperty("name");
        businessLocData.addStringProperty("createdOn");
        businessLocData.addStringProperty("updatedOn");
        businessLocData.addStringProperty("description");

        Entity address = schema.addEntity("Address");
        address.implementsSerializable();
        // autoincrement makes SQLite never reuse an id after its row is deleted. A plain integer
        // primary key takes the current largest id plus one, so deleting the row with the highest
        // id lets that id be handed out again.
        address.addLongProperty("id").primaryKey().autoincrement();
        address.addStringProperty("street1");
        address.addStringProperty("street2");
        address.addStringProperty("city");
        address.addStringProperty("state");
        address.addStringProperty("zipCode");
        address.addStringProperty("country");
        address.addStringProperty("geocodeLatitude");
        address.addStringProperty("geocodeLongitude");
        address.addStringProperty("createdOn");
        address.addStringProperty("updatedOn");
        address.addStringProperty("formatLong");
        address.addStringProperty("formatMedium");
        address.addStringProperty("region");

        // A long column holding an Address id; setAddress on a location copies the address's id
        // into it.
        Property locationAddressId = businessLocData.addLongProperty("addressId").getProperty();

       /*
        * Add the relationship between the tw tables
        */
        ToOne addressToLocation = businessLocData.addToOne(address, locationAddressId);
        // Address points back through businessLocDataId. Address gets businessId later as well, so
        // one address row can carry links to both a location and a business.
        ToOne locationToAddress = address.addToOne(businessLocData, address.addLongProperty("businessLocDataId").getProperty());

        // Added to GeoData so BusinessLocationData can list its GeoData rows. A GeoData row
        // belongs to the location whose id is stored here.
        Property geoDataLocationId = geoData.addLongProperty("businessLocId").getProperty();

       /*
        * Add the relationship between the tw tables
        */
        ToMany locationToGeoData = businessLocData.addToMany(geoData, geoDataLocationId);
        // The generated accessor on BusinessLocationData is getGeoDatas, with a matching reset
        // method that drops the cached list.
        locationToGeoData.setName("geoDatas");

        // BusinessLocationData now holds addressId and proximityId in addition to the columns
        // added later: pointId, locationGroupId, contactId, catalogId and moduleId.
        Property locationProximityId = businessLocData.addLongProperty("proximityId").getProperty();
                /*
        * Add the relationship between the tw tables
        */
        ToOne proximityLocToProximity = businessLocData.addToOne(proximity, locationProximityId);
        // Proximity's businessLocDataId is a separate column from the location's proximityId; each
        // side is filled on its own.
        ToOne proximityToLoc = proximity.addToOne(businessLocData, proximity.addLongProperty("businessLocDataId").getProperty());


        // A second link from BusinessLocationData to Point. It is unrelated to the
        // Proximity-to-Point link above.
        Property locationPointId = businessLocData.addLongProperty("pointId").getProperty();
                /*
        * Add the relationship between the tw tables
        */
        ToOne pointLocToPoint = businessLocData.addToOne(point, locationPointId);
        // Point's businessLocDataId is its third link column, after proximityId.
        ToOne pointToLoc = point.addToOne(businessLocData, point.addLongProperty("businessLocDataId").getProperty());

        // LocationGroup keys on a long without autoincrement, so a row inserted with a null id
        // takes whatever next rowid SQLite picks.
        Entity locationGroup = schema.addEntity("LocationGroup");
        locationGroup.implementsSerializable();
        locationGroup.addLongProperty("id").primaryKey();
        locationGroup.addStringProperty("name");
        locationGroup.addStringProperty("createdOn");
        locationGroup.addStringProperty("updatedOn");


        // Each location belongs to at most one group through this column.
        Property locationLocationGroupId = businessLocData.addLongProperty("locationGroupId").getProperty();
       /*
        * Add the relationship between the tw tables
        */
        ToOne locationLocationGroup = businessLocData.addToOne(locationGroup, locationLocationGroupId);
        // The group's businessLocDataId holds a single location id, so it is separate from the
        // many locations that can name the group.
        ToOne locationGroupToLocation = locationGroup.addToOne(businessLocData, locationGroup.addLongProperty("businessLocDataId").getProperty());


        // The generated Contact extends ContactBase. Its columns are added in several batches
        // between relation calls, so the table's column order follows these calls rather than any
        // grouping.
        Entity contact = schema.addEntity("Contact");
        contact.implementsSerializable();
        contact.setSuperclass("ContactBase");
       /*
        * Add the columns
        */
        Property contactId = contact.addLongProperty("id").primaryKey().autoincrement().getProperty();


        // ContactType keys on a String. SQLite makes only an INTEGER PRIMARY KEY an alias for
        // rowid, so this key is never generated and each row must be inserted with its id already
        // set.
        Entity contactType = schema.addEntity("ContactType");
        contactType.implementsSerializable();
       /*
        * Add the columns
        */
        Property conTypeId = contactType.addStringProperty("id").primaryKey().getProperty();
        contactType.addStringProperty("code");
        contactType.addStringProperty("name");
        contactType.addStringProperty("description");



        // A String, because it holds ContactType's String key. A contact whose type has id "T1"
        // stores "T1" here.
        Property contactContactTypeId = contact.addStringProperty("contactTypeId").getProperty();
       /*
        * Add the relationship between the tw tables
        */
        ToOne contactConType = contact.addToOne(contactType, contactContactTypeId);
        // ContactType points back with a long contactId, since Contact's key is a long.
        ToOne conTypeToContact = contactType.addToOne(contact, contactType.addLongProperty("contactId").getProperty());




        // These columns are added after contactTypeId, so in Contact's table they follow it.
        contact.addStringProperty("title");
        contact.addStringProperty("firstName");
        contact.addStringProperty("lastName");
        contact.addStringProperty("organization");
        contact.addStringProperty("emailAddress");
        contact.addStringProperty("phoneNumber");
        contact.addStringProperty("shortName");
        contact.addStringProperty("fullName");
        contact.addBooleanProperty("enabled");
        contact.addBooleanProperty("empty");
        contact.addStringProperty("description");
        contact.addStringProperty("url");
        contact.addStringProperty("descriptionText");

        // The generated ImageContent extends ImageContentBase. Many entities point at
        // ImageContent, and it gains one back-link column per entity as they are linked below.
        Entity imageContent = schema.addEntity("ImageContent");
        imageContent.implementsSerializable();
        imageContent.setSuperclass("ImageContentBase");
       /*
        * Add the columns
        */
        Property imageContentId = imageContent.addLongProperty("id").primaryKey().getProperty();
        imageContent.addIntProperty("version");
        // The image bytes sit in a BLOB column and are read into a byte array whenever an
        // ImageContent row is loaded, so every query returning these rows also reads the full
        // image data.
        imageContent.addByteArrayProperty("image");

        // Holds an ImageContent id on Contact, after descriptionText in column order.
        Property imageContentContactId = contact.addLongProperty("imageContentId").getProperty();
       /*
        * Add the relationship between the tw tables
        */
        ToOne contactImageContentRelation = contact.addToOne(imageContent, imageContentContactId);

        // ImageContent's first back-link column. Others follow below for catalogs, atoms,
        // navigation, elements, forms, classifications, modules, businesses and catalog items.
        ToOne imageContentToContact = imageContent.addToOne(contact, imageContent.addLongProperty("contactId").getProperty());

        // More Contact columns, placed after imageContentId.
        contact.addStringProperty("websiteUrl");
        contact.addStringProperty("createdOn");
        contact.addStringProperty("updatedOn");
        contact.addIntProperty("priority");

        contact.addStringProperty("referenceId");
        contact.addStringProperty("department");
        contact.addIntProperty("sortOrder");



        // Links contacts to locations with plain long columns and no greenDAO relation, so nothing
        // is loaded automatically. Code must query this table by contactId or locationId and load
        // the other side itself.
        Entity conToLoc = schema.addEntity("ContactToLocation");
        conToLoc.implementsSerializable();
       /*
        * Adding the columns
        */
        Property conLocId = conToLoc.addLongProperty("id").primaryKey().autoincrement().getProperty();
        conToLoc.addLongProperty("moduleId");

        // The builder is kept rather than its Property so the same column can be handed to the
        // index below through getProperty.
        Property.PropertyBuilder conLocConId = conToLoc.addLongProperty("contactId");

        Property.PropertyBuilder conLocLocId = conToLoc.addLongProperty("locationId");
       /*
        * Adding the index
        */
        Index conLocIndex = new Index();
        // The index covers contactId then locationId. SQLite can use it for a lookup by contactId
        // alone or by both columns, but not by locationId alone, so swapping these two lines
        // changes which queries it helps.
        conLocIndex.addProperty(conLocConId.getProperty());
        conLocIndex.addProperty(conLocLocId.getProperty());
        // The index is not marked unique, so the same contact and location pair may be stored more
        // than once.
        conToLoc.addIndex(conLocIndex);

        // The generated CatalogOrder extends DBBaseModel and keeps direction and columns as text.
        Entity catalogOrder = schema.addEntity("CatalogOrder");
        catalogOrder.implementsSerializable();
        catalogOrder.setSuperclass("DBBaseModel");
       /*
        * Add the columns
        */
        Property orderId = catalogOrder.addIdProperty().getProperty();
        catalogOrder.addStringProperty("direction");
        catalogOrder.addStringProperty("columns");



       /*
        * Add the relationship between the tw tables
        */
        Property contactOrderId = contact.addLongProperty("orderId").getProperty();

        // Contact points at one CatalogOrder; setCatalogOrder copies that order's id into orderId.
        ToOne contactOrder = contact.addToOne(catalogOrder, contactOrderId);
        // CatalogOrder's contactId is independent of contact.orderId. CatalogOrder later also gets
        // catalogId and classificationId, so one order row can carry all three links at once.
        ToOne orderToContact = catalogOrder.addToOne(contact, catalogOrder.addLongProperty("contactId").getProperty());

                //one to many relationship to establish bidirectional from contact to location data



        ToMany contactConToLocation = contact.addToMany(businessLocData,businessLocData
                .addLongProperty("contactId").getProperty());
        // Contact lists its locations through a contactId column added to BusinessLocationData in
        // the same statement; the accessor is getLocations.
        contactConToLocation.setName("locations");



        // The generated Catalog extends CatalogBase. Classification later repeats most of these
        // columns.
        Entity catalog = schema.addEntity("Catalog");
        catalog.implementsSerializable();
        catalog.setSuperclass("CatalogBase");
       /*
        * Add the columns
        */
        Property catalogId = catalog.addLongProperty("id").primaryKey().getProperty();
        catalog.addStringProperty("name");
        catalog.addStringProperty("code");
        catalog.addStringProperty("title");
        catalog.addStringProperty("url");
        catalog.addStringProperty("rssFeed");
        catalog.addBooleanProperty("leaf");
        // A date property, which greenDAO stores as an integer of milliseconds since the epoch; a
        // Date one second after the epoch is stored as 1000. Several other entities keep createdOn
        // as text instead.
        catalog.addDateProperty("createdOn");
        catalog.addStringProperty("summary");
        catalog.addStringProperty("description");
        catalog.addStringProperty("descriptionText");
        catalog.addStringProperty("next");
        catalog.addStringProperty("previous");
        // descendantId is a plain long with no relation, so nothing is loaded from it.
        catalog.addLongProperty("descendantId");
        catalog.addIntProperty("sortOrder");
        catalog.addBooleanProperty("playlistEnabled");

        // Same shape as ContactToLocation: a join table of plain long columns with no relation
        // objects.
        Entity catToLoc = schema.addEntity("CatalogToLocation");
        catToLoc.implementsSerializable();
       /*
        * Adding the columns
        */
        Property catLocId = catToLoc.addLongProperty("id").primaryKey().autoincrement().getProperty();
        catToLoc.addLongProperty("moduleId");

        Property.PropertyBuilder catLocCatId = catToLoc.addLongProperty("catalogId");

        Property.PropertyBuilder catLocLocId = catToLoc.addLongProperty("locationId");

       /*
        * Adding the index
        */
        Index catLocIndex = new Index();
        // A composite index on catalogId then locationId, helping lookups by catalogId or by both
        // columns but not by locationId alone. It is not unique either.
        catLocIndex.addProperty(catLocCatId.getProperty());
        catLocIndex.addProperty(catLocLocId.getProperty());
        catToLoc.addIndex(catLocIndex);

        // A long column, matching Schedule's Long key.
        Property catScheduleId = catalog.addLongProperty("scheduleId").getProperty();

        ToOne catCatSchedule = catalog.addToOne(schedule, catScheduleId);
        // Schedule's catalogId is its own column; linking a catalog to a schedule does not fill
        // it.
        ToOne scheduleCatalog = schedule.addToOne(catalog, schedule.addLongProperty("catalogId").getProperty());


        // CatalogType is shared: both Catalog and Classification point at it, and it points back
        // at each through catalogId and classificationId.
        Entity catalogType = schema.addEntity("CatalogType");
        catalogType.implementsSerializable();
        catalogType.setSuperclass("DBBaseModel");
       /*
        * Add the columns
        */
        Property type_id = catalogType.addIdProperty().getProperty();
        catalogType.addStringProperty("name");
        catalogType.addStringProperty("code");
        catalogType.addStringProperty("description");


        // Catalog's type link, long to match CatalogType's Long key from addIdProperty.
        Property catalogTypeId = catalog.addLongProperty("typeId").getProperty();
       /*
        * Add the relationship between the two tables
        */
        ToOne catalogCatType = catalog.addToOne(catalogType, catalogTypeId);
        ToOne typeToCatalog = catalogType.addToOne(catalog, catalogType.addLongProperty("catalogId").getProperty());


        // Catalog's to-one to CatalogOrder adds orderId inline, so it sits after typeId in
        // Catalog's columns.
        ToOne catalogOrderRef = catalog.addToOne(catalogOrder, catalog.addLongProperty("orderId").getProperty());
        ToOne orderRefToCatalog = catalogOrder.addToOne(catalog, catalogOrder.addLongProperty("catalogId").getProperty());


        // parentId holds the id of the parent catalog. Root catalogs leave it empty.
        Property parentIndexId = catalog.addLongProperty("parentId").getProperty();

        // A self relation: getChildren on a catalog returns rows whose parentId equals its id. No
        // to-one to the parent is defined, so walking upward means loading a catalog by parentId
        // in code.
        ToMany catalogParentId = catalog.addToMany(catalog, parentIndexId);
        catalogParentId.setName("children");


        // The generated Field extends FieldBase. Each field belongs to one catalog through
        // catalogId.
        Entity field = schema.addEntity("Field");
        field.implementsSerializable();
        field.setSuperclass("FieldBase");
       /*
        * Add the columns
        */
        Property fieldId = field.addLongProperty("id").primaryKey().getProperty();
        field.addStringProperty("name");
        field.addBooleanProperty("required");
        field.addBooleanProperty("readOnly");

        Property fieldCatalogId = field.addLongProperty("catalogId").getProperty();

        ToMany catalogFieldId = catalog.addToMany(field, fieldCatalogId);
        // Gives Catalog a cached getFields list, loaded by matching field.catalogId.
        catalogFieldId.setName("fields");



        // Price keeps its value and all formatted forms as text, so no arithmetic happens in the
        // database. Besides the keys, unitCount is its only numeric column.
        Entity price = schema.addEntity("Price");
        price.implementsSerializable();
        price.setSuperclass("PriceBase");
       /*
        * Add the columns
        */
        Property priceId = price.addIdProperty().primaryKey().getProperty();
        price.addStringProperty("value");
        price.addIntProperty("unitCount");
        price.addStringProperty("unitType");
        price.addStringProperty("valueFormatted");
        price.addStringProperty("unitFormatted");
        price.addStringProperty("unitValueFormatted");

        Property priceCatalogId = price.addLongProperty("catalogId").getProperty();

        ToMany catalogPriceId = catalog.addToMany(price, priceCatalogId);
        // Catalog's prices list is keyed on price.catalogId.
        catalogPriceId.setName("prices");

        ToMany catalogContentId = catalog.addToMany(imageContent, imageContent.addLongProperty("catalogId").getProperty());
        // Catalog's contents list reads imageContent.catalogId. It is separate from the single
        // icon image linked below through iconContentId.
        catalogContentId.setName("contents");



        Property catContactId = catalog.addLongProperty("contactId").getProperty();
       /*
        * Add the relationship between the two tables
        */
        ToOne contactCatId = catalog.addToOne(contact, catContactId);
        // Contact's catalogId is independent of catalog.contactId; each side holds its own key.
        ToOne catTocontactId = contact.addToOne(catalog, contact.addLongProperty("catalogId").getProperty());

        // A second Catalog link to ImageContent, used for the icon.
        Property icoConImgId = catalog.addLongProperty("iconContentId").getProperty();


        /*
         * Add the relationship between the two tables
         */
        ToOne catIcoConId = catalog.addToOne(imageContent, icoConImgId);
        // Named explicitly, so the accessor is getCatalogContent rather than a name derived from
        // the target class.
        catIcoConId.setName("catalogContent");
        ToOne imgIconCatId = imageContent.addToOne(catalog, imageContent.addLongProperty("iconCatalogId").getProperty());
        // The matching name on ImageContent gives getContentCatalog, backed by iconCatalogId and
        // separate from imageContent.catalogId used by the contents list.
        imgIconCatId.setName("contentCatalog");


        ToMany locationtoCatalogData = catalog.addToMany(businessLocData, businessLocData
                .addLongProperty("catalogId").getProperty());
        // Contact and Catalog both name their list locations, but each reads a different column on
        // BusinessLocationData (contactId and catalogId). A location row can therefore belong to
        // one contact and one catalog independently.
        locationtoCatalogData.setName("locations");





        // The generated ATOM extends ATOMBase and uses the upper-case name as given.
        Entity atom = schema.addEntity("ATOM");
        atom.implementsSerializable();
        atom.setSuperclass("ATOMBase");
       /*
        * Add the columns
        */
        Property atomId = atom.addLongProperty("id").primaryKey().getProperty();
        // parentId is a plain long column; the children relation below does not read it.
        atom.addLongProperty("parentId");
        atom.addIntProperty("dataVersion");
        atom.addLongProperty("businessId");
        atom.addLongProperty("applicationId");
        atom.addLongProperty("moduleId");
        atom.addStringProperty("code");
        atom.addStringProperty("title");
        atom.addStringProperty("summary");
        atom.addStringProperty("description");
        // pageNumber, nextId and prevId are plain long columns with no relations, so paging
        // between rows is done by id in code.
        atom.addLongProperty("pageNumber");
        atom.addLongProperty("nextId");
        atom.addLongProperty("prevId");
        atom.addStringProperty("htmlContentUrl");
        atom.addBooleanProperty("enabled");
        atom.addBooleanProperty("deleted");
        atom.addBooleanProperty("isCategory");
        // Stored as milliseconds since the epoch, like Catalog's createdOn.
        atom.addDateProperty("createdOn");

        // ATOM's icon link to ImageContent.
        Property atomImageContentId = atom.addLongProperty("iconContentId").getProperty();
     /*
        * Add the relationship between the two tables
        */
        ToOne atomImgToContentId = atom.addToOne(imageContent, atomImageContentId);
        // ImageContent's atomId back link, unrelated to atom.iconContentId.
        ToOne imageContentToAtomId = imageContent.addToOne(atom, imageContent.addLongProperty("atomId").getProperty());

        // The children list is keyed on the atomId column added here, not on parentId above. A
        // child ATOM is listed under a parent only when its atomId holds that parent's id.
        ToMany atomParentId = atom.addToMany(atom, atom.addLongProperty("atomId")
                .getProperty());

        atomParentId.setName("children");


        // Application's key comes from addIdProperty. Its modules and style rules are attached
        // through to-many relations further down.
        Entity application = schema.addEntity("Application");
        application.implementsSerializable();
        application.setSuperclass("ApplicationBase");
       /*
        * Add the columns
        */
        Property applicationId = application.addIdProperty().getProperty();
        application.addLongProperty("syncCount");
        application.addStringProperty("version");
        application.addBooleanProperty("isFetched");
        application.addStringProperty("name");
        application.addStringProperty("code");
        application.addLongProperty("businessId");
        application.addStringProperty("appType");
        application.addStringProperty("description");
        application.addBooleanProperty("platformAndroid");
        // iconImageId and logoImageId are plain long columns with no relation, so the images must
        // be looked up by id in code.
        application.addLongProperty("iconImageId");
        application.addLongProperty("logoImageId");
        application.addStringProperty("navigationType");
        application.addBooleanProperty("signinEnabled");


        // The generated StyleRule extends StyleRuleBase; its imageId is also a plain long column.
        Entity styleRule = schema.addEntity("StyleRule");
        styleRule.implementsSerializable();
        styleRule.setSuperclass("StyleRuleBase");
       /*
        * Add the columns
        */
        styleRule.addIdProperty();
        styleRule.addStringProperty("name");
        styleRule.addStringProperty("value");
        styleRule.addStringProperty("selector");
        styleRule.addLongProperty("imageId");

        // Each style rule belongs to one application through this column.
        Property applicationStyleRuleId = styleRule.addLongProperty("applicationId").getProperty();

        ToMany appToStyle = application.addToMany(styleRule,applicationStyleRuleId);
        // Application's accessor is getStyleRules.
        appToStyle.setName("styleRules");

        // The generated GlobalStyle extends GlobalStyleBase and keys on a long without
        // autoincrement.
        Entity globalStyle = schema.addEntity("GlobalStyle");
        globalStyle.implementsSerializable();
        globalStyle.setSuperclass("GlobalStyleBase");
       /*
        * Add the columns
        */
        globalStyle.addLongProperty("id").primaryKey();
        globalStyle.addStringProperty("primaryColor");
        globalStyle.addStringProperty("primaryTextColor");

        // The first of two ImageContent ids held by GlobalStyle.
        Property topBarIconContentId = globalStyle.addLongProperty("topBarIconContentId").getProperty();

        Property bodyBackgroundIconContentId  = globalStyle.addLongProperty("bodyBackgroundIconContentId").getProperty();

       /*
        * Add the relationship
        */
        globalStyle.addToOne(imageContent, topBarIconContentId, "topBarIconContent");
        // Both relations target ImageContent, and a to-one without a name is named after its
        // target class. These explicit names keep the generated getters, getTopBarIconContent and
        // getBodyBackgroundContent, apart.
        globalStyle.addToOne(imageContent, bodyBackgroundIconContentId, "bodyBackgroundContent");

        // Colour and layout columns added after the two image links, so they follow them in the
        // table.
        globalStyle.addStringProperty("topBarBackgroundColor");
        globalStyle.addStringProperty("topBarTextColor");
        globalStyle.addStringProperty("bodyBackgroundColor");
        globalStyle.addStringProperty("bodyTextColor");
        globalStyle.addStringProperty("bannerBackgroundColor");
        globalStyle.addStringProperty("bannerTextColor");
        globalStyle.addStringProperty("buttonBackgroundColor");
        globalStyle.addStringProperty("buttonTextColor");
        globalStyle.addStringProperty("buttonActiveTextColor");
        globalStyle.addStringProperty("htmlWrapper");
        globalStyle.addIntProperty("baseTextSize");
        globalStyle.addStringProperty("topBarLabel");
        globalStyle.addIntProperty("numberOfTabs");

        // Application holds one globalStyleId.
        Property applicationGlobalId = application.addLongProperty("globalStyleId").getProperty();
       /*
        * Add the relationship
        */
        ToOne applicationToGlobal = application.addToOne(globalStyle, applicationGlobalId);
        // GlobalStyle's applicationId is a separate column from application.globalStyleId.
        ToOne globalToApplication = globalStyle.addToOne(application, globalStyle.addLongProperty("applicationId").getProperty());


        // Module keys on a String, so its id must be supplied on insert. Every column pointing at
        // a module is a String too, such as the moduleId columns on RefreshPolicy, Navigation,
        // ARS, Web, Form and Access. Module gains columns throughout the rest of main, the last
        // being applicationId.
        Entity module = schema.addEntity("Module");
        module.implementsSerializable();
        module.setSuperclass("ModuleBase");
       /*
        * Add the columns
        */
        Property moduleId = module.addStringProperty("id").primaryKey().getProperty();
        // isFetched and syncCount are the first Module columns after its key.
        module.addBooleanProperty("isFetched");
        module.addLongProperty("syncCount");
        module.addStringProperty("name");
        module.addStringProperty("title");
        module.addBooleanProperty("signinEnabled");

        // The generated RefreshPolicy extends DBBaseModel and has a single boolean column besides
        // its keys.
        Entity refreshPolicy = schema.addEntity("RefreshPolicy");
        refreshPolicy.implementsSerializable();
        refreshPolicy.setSuperclass("DBBaseModel");
       /*
        * Add the columns
        */
        Property refreshPolicyId = refreshPolicy.addIdProperty().getProperty();
        refreshPolicy.addBooleanProperty("manual");


        // A long, because RefreshPolicy's key comes from addIdProperty.
        Property modulePolicyId = module.addLongProperty("policyId").getProperty();
       /*
        * Add the relationship
        */
        ToOne Policymodule = module.addToOne(refreshPolicy, modulePolicyId);
        // The back link is a String because it holds a Module key.
        ToOne moduleToPolicy = refreshPolicy.addToOne(module, refreshPolicy.addStringProperty("moduleId").getProperty());


        // The generated Navigation extends NavigationBase. It is linked to ImageContent and to
        // Module.
        Entity navigation = schema.addEntity("Navigation");
        navigation.implementsSerializable();
        navigation.setSuperclass("NavigationBase");
       /*
        * Add the columns
        */
        Property navId = navigation.addIdProperty().primaryKey().getProperty();
        navigation.addStringProperty("label");
        navigation.addStringProperty("description");
        navigation.addBooleanProperty("enabled");

        // Navigation's icon image id.
        Property navigationIconContentId = navigation.addLongProperty("iconContentId").getProperty();
       /*
        * Add the relationship
        */
        ToOne navigationToContent = navigation.addToOne(imageContent, navigationIconContentId);
        // ImageContent's navigationId back link.
        ToOne contentToNavigation = imageContent.addToOne(navigation, imageContent.addLongProperty("navigationId").getProperty());

        // A long, because Navigation's key comes from addIdProperty.
        Property modNavigationId = module.addLongProperty("navigationId").getProperty();
       /*
        * Add the relationship
        */
        ToOne navigationToModule = module.addToOne(navigation, modNavigationId);
        // Navigation's moduleId is a String to hold a Module key.
        ToOne moduleToNavigation = navigation.addToOne(module, navigation.addStringProperty("moduleId").getProperty());


        // type is added to Module after the navigation links, so it sits after navigationId.
        module.addStringProperty("type");


        // Page keys on a String, so each page must be inserted with its id set.
        Entity page = schema.addEntity("Page");
        page.implementsSerializable();
        page.setSuperclass("PageBase");
       /*
        * Add the columns
        */
        Property pageId = page.addStringProperty("id").primaryKey().getProperty();
        page.addStringProperty("type");
        page.addStringProperty("template");
        page.addStringProperty("title");

        // Obj also keys on a String; the id is set on the builder without keeping the Property.
        Entity obj = schema.addEntity("Obj");
        obj.implementsSerializable();
        obj.setSuperclass("ObjBase");

       /*
        * Add the columns
        */
        obj.addStringProperty("id").primaryKey();
        obj.addStringProperty("type");
        obj.addIntProperty("priority");

        // Element keys on a Long from addIdProperty.
        Entity element = schema.addEntity("Element");
        element.implementsSerializable();
        element.setSuperclass("ElementBase");
       /*
        * Add the columns
        */
        element.addIdProperty().primaryKey();
        element.addStringProperty("type");
        element.addIntProperty("priority");
        // moduleId and navModuleId are plain strings with no relation, so nothing is loaded from
        // them.
        element.addStringProperty("moduleId");
        element.addStringProperty("url");
        element.addStringProperty("navModuleId");
        element.addStringProperty("html");
        element.addStringProperty("label");
        element.addStringProperty("caption");
        // A date column stored as milliseconds since the epoch.
        element.addDateProperty("createdOn");

        // Element's link to an ImageContent.
        Property contentElementId = element.addLongProperty("contentId").getProperty();

       /*
        * Add the relationship between the two tables
        */
        ToOne contentElement = element.addToOne(imageContent, contentElementId);
        // ImageContent's elementId back link.
        ToOne elementContent = imageContent.addToOne(element, imageContent.addLongProperty("elementId").getProperty());

        // The objId column is a String because Obj's key is a String; getElements on an Obj
        // returns rows whose objId matches.
        ToMany objElementId = obj.addToMany(element, element.addStringProperty("objId").getProperty());
        objElementId.setName("elements");


        // ATOM lists Element rows through element.atomId.
        ToMany elementAtomId = atom.addToMany(element, element.addLongProperty("atomId").getProperty());

        // The accessor on ATOM is getImages, and it returns Element objects.
        elementAtomId.setName("images");


        // The generated InputOption extends InputOptionBase. applicationId and businessId are
        // plain long columns with no relation.
        Entity option = schema.addEntity("InputOption");
        option.implementsSerializable();
        option.setSuperclass("InputOptionBase");
       /*
        * Add the columns
        */
        option.addLongProperty("id").primaryKey();
        option.addLongProperty("applicationId");
        option.addLongProperty("businessId");
        option.addIntProperty("priority");
        option.addStringProperty("label");
        option.addStringProperty("value");
        option.addBooleanProperty("isDefault");


        // Input keys on a String, and an input row can carry objId, inputId and formId
        // independently, one for each list that can hold it.
        Entity input = schema.addEntity("Input");
        input.implementsSerializable();
        input.setSuperclass("InputBase");
       /*
        * Add the columns
        */
        input.addStringProperty("id").primaryKey();
        input.addStringProperty("type");
        input.addIntProperty("priority");
        input.addStringProperty("path");
        input.addStringProperty("placeholder");
        input.addIntProperty("maxLength");
        input.addIntProperty("minLength");
        input.addStringProperty("label");
        input.addStringProperty("help");
        input.addStringProperty("description");
        // The regular expression is kept as text; the schema does not check it.
        input.addStringProperty("validationRegex");
        input.addBooleanProperty("required");

        ToMany InputElementId = obj.addToMany(input, input.addStringProperty("objId").getProperty());
        // Obj's accessor is getInputs, keyed on input.objId.
        InputElementId.setName("inputs");
        // An input can hold nested inputs (InputParser reads them with the input as parent).
        ToMany inputInputId = input.addToMany(input, input.addStringProperty("inputId").getProperty());
        // Input's own inputs list is keyed on input.inputId. It does not clash with Obj's or
        // Form's inputs lists because each is generated on a different class.
        inputInputId.setName("inputs");


        ToMany objPageId = page.addToMany(obj, obj.addStringProperty("pageId").getProperty());
        // Page lists its objects through obj.pageId, a String matching Page's key.
        objPageId.setName("objects");


        ToMany pageModuleId = module.addToMany(page, page.addStringProperty("moduleId")
                .getProperty());
        // Module lists its pages through page.moduleId.
        pageModuleId.setName("pages");

        // Columns added to Module after the pages relation.
        module.addBooleanProperty("enabled");
        module.addIntProperty("priority");
        module.addBooleanProperty("child");
        module.addStringProperty("url");


        // The generated Web extends DBBaseModel; its key comes from addIdProperty.
        Entity web = schema.addEntity("Web");
        web.implementsSerializable();
        web.setSuperclass("DBBaseModel");
       /*
        * Add the columns
        */
        Property webId = web.addIdProperty().getProperty();
        web.addStringProperty("type");
        web.addStringProperty("targetType");
        web.addStringProperty("contentType");
        web.addStringProperty("endpoint");


        // The generated ARS extends ARSBase. businessId and applicationId are plain long columns.
        Entity ars = schema.addEntity("ARS");
        ars.implementsSerializable();
        ars.setSuperclass("ARSBase");
       /*
        * Add the columns
        */
        ars.addLongProperty("id").primaryKey();
        ars.addLongProperty("businessId");
        ars.addLongProperty("applicationId");
        ars.addBooleanProperty("iconEnabled");
        ars.addBooleanProperty("navigationEnabled");
        ars.addBooleanProperty("playlistEnabled");
        ars.addStringProperty("createdOn");
        ars.addStringProperty("updatedOn");
        ars.addBooleanProperty("moduleNameDisplayEnabled");

        // A long, because ARS keys on a long.
        Property arsModuleId = module.addLongProperty("arsId").getProperty();
       /*
        * Add the relationship
        */
        ToOne moduleToArs = module.addToOne(ars, arsModuleId);
        // ARS's moduleId is a String holding a Module key.
        ToOne arsToModule = ars.addToOne(module, ars.addStringProperty("moduleId").getProperty());

        Property module_web_id = module.addLongProperty("webId").getProperty();

        ToOne moduleToWeb = module.addToOne(web,module_web_id);
        // Module holds webId, and Web points back through its own String moduleId.
        ToOne webToModule = web.addToOne(module, web.addStringProperty("moduleId").getProperty());


        ToOne moduleToCat = module.addToOne(catalog, module.addLongProperty("catalogId").getProperty());
        // Module holds catalogId, and Catalog points back through catalogModuleId. Catalog's
        // moduleId column, added later, is what Module's catalogs list reads, so the two
        // directions use unrelated columns.
        ToOne catToModule = catalog.addToOne(module, catalog.addStringProperty("catalogModuleId").getProperty());

        ToOne moduleCon = module.addToOne(contact, module.addLongProperty("contactId").getProperty());
        // The same split for contacts: Contact's to-one uses contactModuleId, and Module's
        // contacts list reads contact.moduleId.
        ToOne conToModule = contact.addToOne(module, contact.addStringProperty("contactModuleId").getProperty());


        // Form keys on a String, so it must be inserted with its id set.
        Entity form = schema.addEntity("Form");
        form.implementsSerializable();
        form.setSuperclass("FormBase");
       /*
        * Add the columns
        */
        Property formId = form.addStringProperty("id").primaryKey().getProperty();
        form.addStringProperty("name");
        form.addStringProperty("label");
        form.addStringProperty("description");

        // Form's link to an ImageContent.
        Property formImageContentId = form.addLongProperty("imageContentId").getProperty();
       /*
        * Add the relationship between the two tables
        */
        ToOne FormImageContent = form.addToOne(imageContent, formImageContentId);
        // The back link on ImageContent is a String because it holds a Form key.
        ToOne ImageContentForm = imageContent.addToOne(form, imageContent.addStringProperty("formId").getProperty());


        ToMany optionInputId = input.addToMany(option, option.addStringProperty("inputId").getProperty());
        // Input's options list reads option.inputId, a String matching Input's key.
        optionInputId.setName("options");


        ToMany InputFormId = form.addToMany(input, input.addStringProperty("formId").getProperty());
        // Form's inputs list reads input.formId.
        InputFormId.setName("inputs");
        // These two columns are added after the relation, so they follow the key columns in Form's
        // table.
        form.addStringProperty("submissionLabel");
        form.addStringProperty("submissionSuccessMessage");

        ToOne FormModule = module.addToOne(form, module.addStringProperty("formId").getProperty());
        // Module holds formId and Form holds moduleId, both Strings, since both keys are Strings.
        ToOne ModuleForm = form.addToOne(module, form.addStringProperty("moduleId").getProperty());



        // The generated Classification extends ClassificationBase. Its columns largely mirror
        // Catalog's and add calendarRequired.
        Entity classification = schema.addEntity("Classification");
        classification.setSuperclass("ClassificationBase");
        classification.implementsSerializable();
       /*
        * Add the columns
        */
        Property classificationId = classification.addLongProperty("id").primaryKey().getProperty();
        classification.addStringProperty("name");
        classification.addStringProperty("code");
        classification.addStringProperty("title");
        classification.addStringProperty("url");
        classification.addStringProperty("rssFeed");
        classification.addBooleanProperty("leaf");
        classification.addBooleanProperty("calendarRequired");
        // Stored as milliseconds since the epoch.
        classification.addDateProperty("createdOn");
        classification.addStringProperty("summary");
        classification.addStringProperty("description");
        classification.addStringProperty("descriptionText");
        classification.addIntProperty("sortOrder");

        Property classificationScheduleId = classification.addLongProperty("scheduleId").getProperty();

        ToOne classificationSchedule = classification.addToOne(schedule, classificationScheduleId);
        // Schedule's classificationId is separate from classification.scheduleId.
        ToOne ScheduleClassification = schedule.addToOne(classification, schedule.addLongProperty("classificationId").getProperty());


        // Classification uses the same CatalogType entity as Catalog.
        Property classificationTypeId = classification.addLongProperty("typeId").getProperty();
       /*
        * Add the relationship between the two tables
        */
        ToOne classificationClassType = classification.addToOne(catalogType, classificationTypeId);
        // CatalogType's classificationId back link sits beside its catalogId.
        ToOne typeToClassification = catalogType.addToOne(classification, catalogType.addLongProperty("classificationId").getProperty());


        ToOne classificationOrderRef = classification.addToOne(catalogOrder, classification.addLongProperty("orderId").getProperty());
        // CatalogOrder's third back-link column.
        ToOne orderRefToClassification = catalogOrder.addToOne(classification, catalogOrder.addLongProperty("classificationId").getProperty());



        ToMany classificationCatId = classification.addToMany(catalog, catalog.addLongProperty("classificationId").getProperty());
        // Classification lists catalogs through catalog.classificationId.
        classificationCatId.setName("catalogs");


        // parentId holds the parent classification's id. Root rows leave it empty.
        Property parentClassificationId = classification.addLongProperty("parentId").getProperty();

        ToMany classificationParentId = classification.addToMany(classification, parentClassificationId);
        // getChildren returns classifications whose parentId equals this one's id.
        classificationParentId.setName("children");




        ToMany classificationContentId = classification.addToMany(imageContent, imageContent.addLongProperty("classificationId").getProperty());
        // Classification's contents read imageContent.classificationId.
        classificationContentId.setName("contents");


        ToOne ClassificationCon = classification.addToOne(contact, classification.addLongProperty("contactId").getProperty());
        // Contact's classificationId is separate from classification.contactId.
        ToOne conToClassification = contact.addToOne(classification, contact.addLongProperty("classificationId").getProperty());


        ToOne moduleToClassification = module.addToOne(classification, module.addLongProperty("classificationId").getProperty());
        // Classification's back link to Module is a String, matching Module's key.
        ToOne classificationToModule = classification.addToOne(module, classification.addStringProperty("classificationModuleId").getProperty());


        // The generated Access extends AccessBase. Its key comes from addIdProperty.
        Entity access = schema.addEntity("Access");
        access.implementsSerializable();
        access.setSuperclass("AccessBase");
       /*
        * Add the columns
        */
        Property accessId = access.addIdProperty().primaryKey().getProperty();
        access.addStringProperty("unauthorizedMessage");
        access.addStringProperty("unauthorizedType");
        // Role's key column is named rowId, not id, and is autoincrement, so the generated getter
        // is getRowId.
        Entity role = schema.addEntity("Role");
        role.implementsSerializable();
        role.setSuperclass("DBBaseModel");
       /*
        * Add the columns
        */
        Property roleId = role.addLongProperty("rowId").primaryKey().autoincrement().getProperty();
        role.addStringProperty("name");
        role.addStringProperty("code");
        role.addStringProperty("description");
      /* *
        * Add the relationship between the two tables
        */
        ToOne accessRole = access.addToOne(role, access.addLongProperty("roleId").getProperty());
        // Access and Role point at each other through their own roleId and accessId columns.
        ToOne roleToAccess = role.addToOne(access, role.addLongProperty("accessId").getProperty());
        ToOne moduleToAccess = module.addToOne(access, module.addLongProperty("accessId").getProperty());
        // Module and Access link the same way, with Access's moduleId as a String.
        ToOne accessToModule = access.addToOne(module, access.addStringProperty("moduleId").getProperty());

        ToMany modulecatalogIdId = module.addToMany(catalog, catalog.addStringProperty("moduleId").getProperty());
        // Module's catalogs list reads catalog.moduleId.
        modulecatalogIdId.setName("catalogs");

        ToMany moduleatomIdId = module.addToMany(atom, atom.addStringProperty("atommoduleId").getProperty());
        // Module's atoms list reads a column named atommoduleId on ATOM.
        moduleatomIdId.setName("atoms");

        ToMany moduleclassificationIdId = module.addToMany(classification, classification.addStringProperty("moduleId").getProperty());
        // Module's classifications list reads classification.moduleId, separate from
        // classificationModuleId.
        moduleclassificationIdId.setName("classifications");

        //one to many relationship from module to location data


        ToMany modulelocationId = module.addToMany(businessLocData, businessLocData.addStringProperty("moduleId").getProperty());
        // Module's locations list reads businessLocData.moduleId, the fifth list-related column on
        // that entity.
        modulelocationId.setName("locations");

        //one to many relationship from module to contact

        ToMany modulecontactId = module.addToMany(contact, contact.addStringProperty("moduleId").getProperty());
        // Module's contacts list reads contact.moduleId.
        modulecontactId.setName("contacts");




        // A String, because it holds a parent Module's String key.
        Property parentModuleId = module.addStringProperty("parentId").getProperty();

        ToMany modulechildModuleId = module.addToMany(module, parentModuleId);
        // getChildren on a module returns modules whose parentId equals its id.
        modulechildModuleId.setName("children");

        Property backGroundContent = module.addLongProperty("imageContentId").getProperty();
        // Named explicitly, so the accessor is getBodyBackgroundContent, the same name GlobalStyle
        // uses on its own class.
        ToOne moduleBGC = module.addToOne(imageContent, backGroundContent, "bodyBackgroundContent");
        // ImageContent's moduleId is a String holding a Module key.
        ToOne contentToModule = imageContent.addToOne(module, imageContent.addStringProperty("moduleId").getProperty());




        // The last column added to Module; it holds an Application id.
        Property appToModuleId = module.addLongProperty("applicationId").getProperty();

        ToMany modulechildAppId = application.addToMany(module, appToModuleId);
        // Application's accessor for its modules is getChildren.
        modulechildAppId.setName("children");



        // DocumentGroup has no relations and no superclass; it is only a table of title, code and
        // description.
        Entity documentGroup = schema.addEntity("DocumentGroup");
        documentGroup.implementsSerializable();
       /*
        * Add the columns
        */
        Property docgrpid = documentGroup.addLongProperty("id").primaryKey().getProperty();
        documentGroup.addStringProperty("title");
        documentGroup.addStringProperty("code");
        documentGroup.addStringProperty("description");

        // The generated Document extends DocumentBase. Its user and consumer fields are plain
        // text.
        Entity document = schema.addEntity("Document");
        document.implementsSerializable();
        document.setSuperclass("DocumentBase");
       /*
        * Add the columns
        */
        Property docId = document.addLongProperty("id").primaryKey().getProperty();
        document.addStringProperty("title");
        document.addStringProperty("description");
        document.addIntProperty("priority");
        document.addStringProperty("createdUser");
        document.addStringProperty("createdConsumer");
        document.addStringProperty("createdOn");
        document.addStringProperty("updatedOn");
        document.addStringProperty("updatedUser");
        document.addStringProperty("updatedConsumer");
        document.addStringProperty("docState");
        document.addStringProperty("code");
        document.addLongProperty("businessId");
        document.addLongProperty("applicationId");

        // The generated DocumentPage extends DocumentPageBase. It is linked to Contact, Widget,
        // actions and its Document below.
        Entity documentPage = schema.addEntity("DocumentPage");
        documentPage.implementsSerializable();
        documentPage.setSuperclass("DocumentPageBase");
       /*
        * Add the columns
        */
        Property docPageId = documentPage.addLongProperty("id").primaryKey().getProperty();
        documentPage.addStringProperty("title");
        documentPage.addStringProperty("description");
        documentPage.addStringProperty("code");
        documentPage.addIntProperty("priority");
        documentPage.addStringProperty("createdOn");
        documentPage.addStringProperty("updatedOn");
        documentPage.addBooleanProperty("isFirstPage");

        // The generated DocumentPageAction extends DocumentPageActionBase.
        Entity pageAction = schema.addEntity("DocumentPageAction");
        pageAction.implementsSerializable();
        pageAction.setSuperclass("DocumentPageActionBase");
       /*
        * Add the columns
        */
        Property pageActionId = pageAction.addLongProperty("id").primaryKey().getProperty();
        pageAction.addStringProperty("title");
        pageAction.addStringProperty("type");
        pageAction.addStringProperty("label");
        pageAction.addStringProperty("style");
        pageAction.addIntProperty("priority");
        // nextPageId is a plain long with no relation, so the next page is loaded by id in code.
        pageAction.addLongProperty("nextPageId");
        pageAction.addStringProperty("createdOn");
        pageAction.addStringProperty("updatedOn");

        ToMany docPageToAction = documentPage.addToMany(pageAction, pageAction.addLongProperty("documentPageId").getProperty());

        // DocumentPage's accessor is getPageActions, keyed on pageAction.documentPageId.
        docPageToAction.setName("pageActions");



        // Widget has no superclass and is linked to WidgetInput and DocumentPage.
        Entity widget = schema.addEntity("Widget");
        widget.implementsSerializable();
       /*
        * Add the columns
        */
        Property widgetId = widget.addLongProperty("id").primaryKey().getProperty();
        widget.addStringProperty("code");
        widget.addStringProperty("title");

        // The generated WidgetInput extends WidgetInputBase.
        Entity widgetInput = schema.addEntity("WidgetInput");
        widgetInput.implementsSerializable();
        widgetInput.setSuperclass("WidgetInputBase");
       /*
        * Add the columns
        */
        Property widgetInputId = widgetInput.addLongProperty("id").primaryKey().getProperty();
        widgetInput.addBooleanProperty("required");
        widgetInput.addBooleanProperty("enabled");
        widgetInput.addBooleanProperty("isPageSubmit");
        widgetInput.addStringProperty("validation");
        widgetInput.addIntProperty("maxLength");
        widgetInput.addStringProperty("title");
        widgetInput.addStringProperty("label");
        widgetInput.addStringProperty("type");
        widgetInput.addStringProperty("code");

        ToMany wIn = widget.addToMany(widgetInput, widgetInput.addLongProperty("widgetId").getProperty());
        // Widget's accessor for its WidgetInput rows is getInputs.
        wIn.setName("inputs");

        ToOne docPageContact = documentPage.addToOne(contact, documentPage.addLongProperty("contactId").getProperty());
        // DocumentPage and Contact each hold their own key to the other.
        ToOne contactDocPage = contact.addToOne(documentPage, contact.addLongProperty("documentPageId").getProperty());


        //Widget and DocumentPage Linkage

        ToOne DocPageWidget = documentPage.addToOne(widget, documentPage.addLongProperty("widgetId").getProperty());
        // DocumentPage and Widget are linked through widgetId and documentPageId, one on each
        // side.
        ToOne widgetDocPage = widget.addToOne(documentPage, widget.addLongProperty("documentPageId").getProperty());


        //add document pages to document dtabase


        ToMany documentPageToPages = document.addToMany(documentPage, documentPage.addLongProperty("docId").getProperty());
        // Document lists its pages through documentPage.docId; the accessor is getPages.
        documentPageToPages.setName("pages");


        ToMany moduleToDocument = module.addToMany(document, document.addStringProperty("moduleId").getProperty());
         // Module lists documents through document.moduleId, a String.
         moduleToDocument.setName("documents");


        // Submission has no relations; every link to documents and pages is a plain column.
        Entity submission = schema.addEntity("Submission");
        submission.implementsSerializable();
        //Add the columns
        Property submissionId = submission.addLongProperty("id").primaryKey().autoincrement().getProperty();
        // submissionId is a separate column from the autoincrement key id.
        submission.addLongProperty("submissionId");
        submission.addLongProperty("docId");
        submission.addLongProperty("nextPageId");
        submission.addLongProperty("pageActionId");
        submission.addStringProperty("startedOn");
        submission.addStringProperty("updatedOn");
        submission.addLongProperty("lastSubmittedPage");
        // These text columns hold several values each, and the schema imposes no format on them.
        submission.addStringProperty("submittedPages");
        submission.addLongProperty("lastCompletedPage");
        submission.addStringProperty("completedPageIds");
        submission.addStringProperty("completedDates");
        submission.addStringProperty("completedPageActionIds");
        submission.addStringProperty("pageFeedbackIds");
        submission.addStringProperty("pageFeedbackValues");
        submission.addBooleanProperty("isSubmitted");
        submission.addBooleanProperty("isCompleted");
        submission.addLongProperty("applicationId");
        submission.addLongProperty("businessId");


        // The class name vPub is used as given, so the generated class and DAO names start with a
        // lower-case letter.
        Entity vPub = schema.addEntity("vPub");
        vPub.implementsSerializable();
        vPub.setSuperclass("vPubBase");
       /*
        * Add the columns
        */
        Property vpubId = vPub.addLongProperty("id").getProperty();
        vPub.addStringProperty("label");
        vPub.addStringProperty("name");
        vPub.addStringProperty("description");
        vPub.addStringProperty("secret");
        vPub.addStringProperty("businessSecret");

        Property vpubIcoConId = vPub.addLongProperty("imageContentId").getProperty();


        // A one-way link: vPub holds imageContentId, and ImageContent gets no column pointing
        // back.
        ToOne vpubToImage = vPub.addToOne(imageContent , vpubIcoConId);



        // The generated Business extends DBBaseModel. Its columns are added in batches between
        // relation calls.
        Entity business = schema.addEntity("Business");
        business.implementsSerializable();
        business.setSuperclass("DBBaseModel");
       /*
        * Add the columns
        */
        Property busid = business.addLongProperty("id").primaryKey().getProperty();
        business.addStringProperty("name");
        business.addStringProperty("websiteUrl");

        // A long column, matching Timezone's Long key.
        Property busTimeId = business.addLongProperty("timezoneId").getProperty();

        ToOne BusinessTime = business.addToOne(timezone , busTimeId);
        // Timezone's businessId is its second back-link column, after scheduleId.
        ToOne TimeBusiness = timezone.addToOne(business, timezone.addLongProperty("businessId").getProperty());


        business.addStringProperty("accountState");
        business.addStringProperty("description");
        Property busAddressId = business.addLongProperty("addressId").getProperty();

        // Business points at an Address.
        ToOne businessAdd = business.addToOne(address, busAddressId);

        // Address's businessId back link sits beside its businessLocDataId.
        ToOne AddBusiness = address.addToOne(business, address.addLongProperty("businessId").getProperty());


        business.addStringProperty("secret");
        Property busContentId = business.addLongProperty("imageContentId").getProperty();

         // Business's link to an ImageContent.
         ToOne BusImgToJourImgId = business.addToOne(imageContent, busContentId);
         // ImageContent's businessId back link.
         ToOne ImgToBusiness = imageContent.addToOne(business, imageContent.addLongProperty("businessId").getProperty());

        business.addStringProperty("label");
        // applicationId is a plain long with no relation.
        business.addLongProperty("applicationId");
        business.addStringProperty("appCode");

        ToMany businessvPubId = business.addToMany(vPub, vPub.addLongProperty("businessId").getProperty());
        // Business's accessor is getVPubs, keyed on vPub.businessId.
        businessvPubId.setName("vPubs");


        // The generated PlayList extends PlayListBase.
        Entity playList = schema.addEntity("PlayList");
        playList.implementsSerializable();
        playList.setSuperclass("PlayListBase");
       /*
        * Add the columns
        */
        Property playId = playList.addLongProperty("id").primaryKey().getProperty();
        // notNull adds a NOT NULL constraint, so inserting a playlist with a null name fails with
        // a SQLite constraint error.
        playList.addStringProperty("name").notNull();
        playList.addStringProperty("type");
        playList.addStringProperty("createdOn");
        playList.addIntProperty("priority");
        playList.addStringProperty("action");
        playList.addBooleanProperty("downloaded");
        playList.addBooleanProperty("hasDataAccess");



        // The generated PlayListItem extends PlayListItemBase. Each item belongs to one playlist
        // through playListId.
        Entity playListItem = schema.addEntity("PlayListItem");
        playListItem.implementsSerializable();
        playListItem.setSuperclass("PlayListItemBase");
       /*
        * Add the columns
        */

        Property playItemId = playListItem.addLongProperty("id").primaryKey().getProperty();
        playListItem.addStringProperty("name");
        playListItem.addStringProperty("type");
        playListItem.addStringProperty("createdOn");
        playListItem.addIntProperty("priority");
        playListItem.addStringProperty("action");


        // The generated CatalogItem extends CatalogItemBase and links to ImageContent and
        // PlayListItem.
        Entity catItem = schema.addEntity("CatalogItem");
        catItem.implementsSerializable();
        catItem.setSuperclass("CatalogItemBase");
       /*
        * Add the columns
        */
        Property catItemId = catItem.addLongProperty("id").primaryKey().getProperty();
        catItem.addStringProperty("name");
        catItem.addStringProperty("title");
        catItem.addStringProperty("summary");
        catItem.addStringProperty("description");
        catItem.addStringProperty("descriptionText");



        Property catalogItemContentId = catItem.addLongProperty("iconContentId").getProperty();



        ToOne catItemToconImage  = catItem.addToOne(imageContent, catalogItemContentId);
        // Named explicitly, so the accessor is getCatalogItemContent.
        catItemToconImage.setName("catalogItemContent");


        ToOne icontoCatItem = imageContent.addToOne(catItem, imageContent.addLongProperty("iconCatalogItemId").getProperty());
        // The back link on ImageContent is getContentCatalogItem, backed by iconCatalogItemId.
        icontoCatItem.setName("contentCatalogItem");

        ToMany catalogItemContents = catItem.addToMany(imageContent, imageContent.addLongProperty("catalogItemId").getProperty());
        // CatalogItem's contents list reads imageContent.catalogItemId, separate from the single
        // icon link.
        catalogItemContents.setName("contents");



        ToOne itemPlayItemId = playListItem.addToOne(catItem, playListItem.addLongProperty("catalogItemId").getProperty());
        // PlayListItem and CatalogItem each hold a key to the other.
        ToOne catItemPlay = catItem.addToOne(playListItem, catItem.addLongProperty("playListItemId").getProperty());

        ToMany playListItemId = playList.addToMany(playListItem,playListItem.addLongProperty("playListId").getProperty());
        // PlayList's accessor is getItems.
        playListItemId.setName("items");

        // Journal keys on a long without autoincrement.
        Entity journal = schema.addEntity("Journal");
        journal.implementsSerializable();
        //Add the columns
        journal.addLongProperty("id").primaryKey();
        // setSuperclass changes the generated class, not a column, so calling it after the key
        // leaves column order unaffected.
        journal.setSuperclass("JournalBase");
        journal.addStringProperty("code");
        journal.addStringProperty("passkey");
        journal.addStringProperty("name");
        journal.addStringProperty("description");
        journal.addBooleanProperty("platformAndroid");
        journal.addLongProperty("iconImageId");
        journal.addLongProperty("logoImageId");
        journal.addStringProperty("navigationType");
        journal.addStringProperty("appType");



        // Article keys on a long without autoincrement. Its superclass is set after the key, which
        // does not affect columns.
        Entity article = schema.addEntity("Article");
        article.implementsSerializable();
       /*
        * Add the columns
        */
        article.addLongProperty("id").primaryKey();
        article.setSuperclass("ArticleBase");
        article.addLongProperty("businessId");
        article.addStringProperty("name");
        article.addStringProperty("code");
        article.addStringProperty("title");
        article.addStringProperty("createdOn");
        article.addStringProperty("updatedOn");
        // publishedDate is text, so ordering by it compares strings.
        article.addStringProperty("publishedDate");
        article.addStringProperty("description");


        // Section has the same layout as Article minus the dates beyond createdOn and updatedOn.
        Entity section = schema.addEntity("Section");
        section.implementsSerializable();
       /*
        * Add the columns
        */
        section.addLongProperty("id").primaryKey();
        section.setSuperclass("SectionBase");
        section.addLongProperty("businessId");
        section.addStringProperty("name");
        section.addStringProperty("code");
        section.addStringProperty("title");
        section.addStringProperty("createdOn");
        section.addStringProperty("updatedOn");

        // SectionPage keeps its content as a text column.
        Entity sectionPage = schema.addEntity("SectionPage");
        sectionPage.implementsSerializable();
       /*
        * Add the columns
        */
        sectionPage.addLongProperty("id").primaryKey();
        sectionPage.setSuperclass("SectionPageBase");
        sectionPage.addLongProperty("businessId");
        sectionPage.addStringProperty("name");
        sectionPage.addStringProperty("code");
        sectionPage.addStringProperty("title");
        sectionPage.addStringProperty("content");
        sectionPage.addStringProperty("createdOn");
        sectionPage.addStringProperty("createdByUser");


        ToMany secToPag = section.addToMany(sectionPage, sectionPage.addLongProperty("sectionId").getProperty());
        // Section's accessor is getPages, keyed on sectionPage.sectionId.
        secToPag.setName("pages");

        ToMany artToSec = article.addToMany(section, section.addLongProperty("articleId").getProperty());
        // Article's accessor is getSections, keyed on section.articleId.
        artToSec.setName("sections");



        // Writer keys on a long without autoincrement.
        Entity writer = schema.addEntity("Writer");
        writer.implementsSerializable();
       /*
        * Add the columns
        */
        writer.addLongProperty("id").primaryKey();
        writer.setSuperclass("WriterBase");
        writer.addLongProperty("businessId");
        writer.addIntProperty("authorpriority");
        writer.addStringProperty("createdOn");
        writer.addStringProperty("code");
        writer.addStringProperty("firstName");
        writer.addStringProperty("lastName");
        writer.addStringProperty("description");

        // The returned ToMany is named in the same statement, giving Article a getWriters
        // accessor.
        article.addToMany(writer, writer.addLongProperty("articleId").getProperty()).setName("writers");

        // Topic's key is autoincrement, so SQLite never reuses a deleted topic's id.
        Entity topic = schema.addEntity("Topic");
        topic.implementsSerializable();
        //Add the columns
        topic.addLongProperty("id").primaryKey().autoincrement();
        topic.setSuperclass("TopicBase");
        topic.addStringProperty("name");
        topic.addStringProperty("code");
        topic.addStringProperty("title");

        // No name is set, so greenDAO derives it from the target class as topicList, giving
        // Journal a getTopicList accessor.
        journal.addToMany(topic, topic.addLongProperty("journalId").getProperty());

        // Also unnamed, so Journal's accessor is getArticleList, keyed on article.journalId.
        journal.addToMany(article, article.addLongProperty("journalId").getProperty());

        ToOne jourToArt = journal.addToOne(article, journal.addLongProperty("journalArticleId").getProperty());
        // Journal's single-article link is named journalArticle and is separate from the article
        // list above.
        jourToArt.setName("journalArticle");

        ToOne artToJour = article.addToOne(journal, article.addLongProperty("articleJournalId").getProperty());
        // Article's link to a Journal is named articleJournal and uses articleJournalId, not
        // journalId.
        artToJour.setName("articleJournal");

        // Server name for storing the server details


        Entity server = schema.addEntity("Server");
        // Server has no relations and no superclass.
        server.implementsSerializable();
        //Add the columns
        server.addLongProperty("id").primaryKey().autoincrement();
        server.addStringProperty("address");
        server.addStringProperty("name");
        // port is an int column; address, name, protocol and version are text.
        server.addIntProperty("port");
        server.addStringProperty("protocol");
        server.addStringProperty("version");
        server.addBooleanProperty("isSelected");


        // Token for storing the token


        Entity token = schema.addEntity("Token");
        // Token stores its value as text next to a boolean flag.
        token.implementsSerializable();
        //Add the columns
        token.addLongProperty("id").primaryKey().autoincrement();
        token.addStringProperty("value");
        token.addBooleanProperty("authendicated");



        // push Subscription for storing the push subscription details

        Entity push = schema.addEntity("Push_Subscribtion");
        // The entity name is used as given, so the generated class is Push_Subscribtion.
        push.implementsSerializable();
        //Add the columns
        push.addLongProperty("id").primaryKey().autoincrement();
        push.addBooleanProperty("subscribed");


        // ApplicationPreference holds its application and business ids as plain long columns.
        Entity subscribtion = schema.addEntity("ApplicationPreference");
        subscribtion.implementsSerializable();
        //Add the columns
        subscribtion.addLongProperty("id").primaryKey().autoincrement();
        subscribtion.addLongProperty("applicationId");
        subscribtion.addLongProperty("businessId");
        subscribtion.addBooleanProperty("hasPushSubscribed");
        subscribtion.addBooleanProperty("hasMarkedFavourite");


        // this entity stores the consumer's email address and name

        Entity consumer = schema.addEntity("ConsumerInfo");
        // ConsumerInfo has no relations.
        consumer.implementsSerializable();
        //Add the columns
        consumer.addLongProperty("id").primaryKey().autoincrement();
        consumer.addStringProperty("emailAddress");
        consumer.addStringProperty("firstName");
        consumer.addStringProperty("lastName");

        //this entity stores the app code, type and name of apps

        Entity appInfo = schema.addEntity("AppInfo");
        // AppInfo has no relations; its appCode, type and name are text.
        appInfo.implementsSerializable();
        //Add the columns
        appInfo.addLongProperty("id").primaryKey().autoincrement();
        appInfo.addStringProperty("appCode");
        appInfo.addStringProperty("type");
        appInfo.addStringProperty("name");


        // Entity to store the Activity data

        Entity activity = schema.addEntity("ActivityData");
        // Here businessId, applicationId and moduleId are text, unlike the long columns of the
        // same names on other entities.
        activity.implementsSerializable();
        //Add the columns
        activity.addLongProperty("id").primaryKey().autoincrement();
        activity.addStringProperty("name");
        activity.addStringProperty("businessId");
        activity.addStringProperty("applicationId");
        activity.addStringProperty("moduleId");
        activity.addLongProperty("subModuleId");
        activity.addLongProperty("itemId");
        activity.addLongProperty("playlistId");
        activity.addStringProperty("startTime");
        // duration is a long column, while startTime is text.
        activity.addLongProperty("duration");
        activity.addStringProperty("accessedByEvent");
        activity.addStringProperty("searchText");
        activity.addBooleanProperty("isAuthenticated");

        Entity attachmentInfo = schema.addEntity("AttachmentInfo");
        // AttachmentInfo holds two long space values and no relations.
        attachmentInfo.implementsSerializable();
        //Add the columns
        attachmentInfo.addLongProperty("id").primaryKey().autoincrement();
        attachmentInfo.addLongProperty("availableSpace");
        attachmentInfo.addLongProperty("maxAllowedSpace");


        Entity attachmentData = schema.addEntity("AttachmentData");
        // AttachmentData keys on a long without autoincrement, so ids are either set by the caller
        // or picked by SQLite on a null insert.
        attachmentData.implementsSerializable();
        //Add the columns
        attachmentData.addLongProperty("id").primaryKey();
        attachmentData.addStringProperty("name");
        attachmentData.addLongProperty("fileSize");
        attachmentData.addStringProperty("mimeType");
        attachmentData.addStringProperty("description");
        attachmentData.addStringProperty("createdOn");
        attachmentData.addStringProperty("attachmentObjectKey");


        // Unlike the other entities here, LocalAttachmentData is not marked Serializable, so Java
        // serialization of it fails.
        Entity localAttachmentData = schema.addEntity("LocalAttachmentData");
        //Add the columns
        localAttachmentData.addLongProperty("id").primaryKey().autoincrement();
        localAttachmentData.addBooleanProperty("isLocal");
        localAttachmentData.addStringProperty("path");
        localAttachmentData.addStringProperty("name");
        localAttachmentData.addLongProperty("fileSize");
        localAttachmentData.addStringProperty("mimeType");
        localAttachmentData.addStringProperty("description");
        // loadingType is an int column.
        localAttachmentData.addIntProperty("loadingType");


        // this entity is to store the Business_ID of the business which provided the launch information for launching SDK
        Entity launchInfo = schema.addEntity("LaunchInfo");
        // LaunchInfo keeps its business and app ids as text.
        launchInfo.implementsSerializable();
        //Add the columns
        launchInfo.addLongProperty("id").primaryKey().autoincrement();
        launchInfo.addStringProperty("launchBusinessId");
        launchInfo.addStringProperty("launchAppId");
        launchInfo.addLongProperty("businessImageId");
        // businessImageId and businessImageVersion are plain columns with no relation to
        // ImageContent.
        launchInfo.addIntProperty("businessImageVersion");




        // Created only after the schema is complete, because it reads the whole schema in one
        // call.
        DaoGenerator dg = new DaoGenerator();
        // Writes one class per entity and one DAO per entity, plus DaoMaster and DaoSession, under
        // the schema's package inside the given source folder, which must already exist. Keep
        // sections are not enabled, so hand edits to generated entity files are lost on the next
        // run. The superclasses named with setSuperclass are not entities in this schema, so the
        // generator does not write them.
        dg.generateAll(schema, "D://workspace-dev/gadgetoneclientandroid/com.sybetix.android.database/src");
    }
}
