/*
 * Saves and fetches BusinessLocationData rows, along with the Point, Address, Proximity and
 * GeoData rows that point back to a location id. The save and fetch-by-id methods are static, but
 * the four getters are instance methods, so callers need an object of this class even though it
 * holds no fields. Each call gets its DAO from the DatabaseContext singleton.
 */
package com.sybetix.android.database.utis;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Address;
import com.sybetix.android.database.model.AddressDao;
import com.sybetix.android.database.model.BusinessLocationData;
import com.sybetix.android.database.model.BusinessLocationDataDao;
import com.sybetix.android.database.model.GeoData;
import com.sybetix.android.database.model.GeoDataDao;
import com.sybetix.android.database.model.Point;
import com.sybetix.android.database.model.PointDao;
import com.sybetix.android.database.model.Proximity;
import com.sybetix.android.database.model.ProximityDao;

import java.util.List;

public class BusinessLocationDataDBUtils {

    public static void saveBusinessLocationData(BusinessLocationData loc) {
        DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao().insertOrReplace(loc);
    }

    public static BusinessLocationData fetchBusinessLocationDataById(long locId) {
        BusinessLocationDataDao locDao = DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao();
        return locDao.queryBuilder().where(BusinessLocationDataDao.Properties.Id.eq(locId)
        ).unique();
    }

    public Point getPoint(long locId) {
        PointDao pointDao = DatabaseContext.getInstance().getDaoSession().getPointDao();
        // A location is expected to have at most one Point, matched on BusinessLocDataId, and null
        // comes back when none is stored; the Address and Proximity getters below use the same
        // single-row lookup.
        return pointDao.queryBuilder().where(PointDao.Properties.BusinessLocDataId.eq(locId)
        ).unique();
    }

    public Address getAddress(long locId) {
        AddressDao addresssDao = DatabaseContext.getInstance().getDaoSession().getAddressDao();
        return addresssDao.queryBuilder().where(AddressDao.Properties.BusinessLocDataId.eq(locId)
        ).unique();
    }

    public Proximity getProximity(long locId) {
        ProximityDao proximityDao = DatabaseContext.getInstance().getDaoSession().getProximityDao();
        return proximityDao.queryBuilder().where(ProximityDao.Properties.BusinessLocDataId.eq(locId)
        ).unique();
    }

    public List<GeoData> getGeoDatas(long  locId) {
        GeoDataDao locDao = DatabaseContext.getInstance().getDaoSession().getGeoDataDao();

        // GeoData links through BusinessLocId rather than the BusinessLocDataId column used by the
        // single-row lookups above, and any number of rows may match.
        return  locDao.queryBuilder().where(GeoDataDao.Properties.BusinessLocId.eq(locId)
        ).list();
    }


}
