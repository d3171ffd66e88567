/*
 * Holds one process-wide object that carries the greenDAO DaoMaster and DaoSession, which callers
 * install through the setters and read back through the getters. clearAllDatas works on the
 * installed session. It reads the first Token row and the first Push_Subscribtion row, empties
 * every DAO that is not in its keep list, then writes fresh rows built from the saved values. The
 * session must be set before clearAllDatas runs.
 */
package com.sybetix.android.database;

import com.sybetix.android.database.model.ActivityDataDao;
import com.sybetix.android.database.model.AttachmentDataDao;
import com.sybetix.android.database.model.CatalogItemDao;
import com.sybetix.android.database.model.ConsumerInfoDao;
import com.sybetix.android.database.model.DaoMaster;
import com.sybetix.android.database.model.DaoSession;
import com.sybetix.android.database.model.PlayListDao;
import com.sybetix.android.database.model.PlayListItemDao;
import com.sybetix.android.database.model.Push_Subscribtion;
import com.sybetix.android.database.model.ServerDao;
import com.sybetix.android.database.model.Token;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DatabaseContext {
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object. Inside clearAllDatas, getInstance() and this therefore refer to the
     * same session.
     */
    private static final DatabaseContext context = new DatabaseContext();
    private DaoMaster daoMaster;
    private DaoSession mDaoSession;

    public DaoMaster getDaoMaster() {
        return this.daoMaster;
    }

    public void setDaoMaster(DaoMaster master) {
        this.daoMaster = master;
    }

    private DatabaseContext() {
    }

    public static DatabaseContext getInstance() {
        return context;
    }

    public DaoSession getDaoSession() {
        return this.mDaoSession;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.mDaoSession = daoSession;
    }

    /**
     * Deletes all tables except the kept ones (servers, playlists, catalog, consumer,
     * activity and attachment data), preserving the token and push subscription state.
     */
    public void clearAllDatas() {
        // The values are copied out before the deletes below because the token table is not in the
        // keep list and gets emptied too. Only the first row is read, and its authendicated flag
        // must be non-null because it is unboxed here.
        List<Token> tokenInfos = getInstance().getDaoSession().getTokenDao().loadAll();
        String tokenValue = null;
        boolean isAuthendicated = false;
        if (tokenInfos.size() > 0) {
            Token tokenInfo = tokenInfos.get(0);
            tokenValue = tokenInfo.getValue();
            isAuthendicated = tokenInfo.getAuthendicated().booleanValue();
        }
        boolean isSubscribedForPush = false;
        boolean haveDataToInsert = false;
        // haveDataToInsert records whether a row existed, so a push subscription row is recreated
        // only when there was one before.
        List<Push_Subscribtion> push_subscribtions = getInstance().getDaoSession().getPush_SubscribtionDao().loadAll();
        if (push_subscribtions.size() > 0) {
            Push_Subscribtion push_subscribtion = push_subscribtions.get(0);
            isSubscribedForPush = push_subscribtion.getSubscribed().booleanValue();
            haveDataToInsert = true;
        }
        Collection<AbstractDao<?, ?>> daos = this.mDaoSession.getAllDaos();
        Iterator<AbstractDao<?, ?>> its = daos.iterator();
        while (its.hasNext()) {
            AbstractDao<?, ?> o = its.next();
            if (!((o instanceof ServerDao) || (o instanceof PlayListDao) || (o instanceof PlayListItemDao) || (o instanceof CatalogItemDao) || (o instanceof ConsumerInfoDao) || (o instanceof ActivityDataDao) || (o instanceof AttachmentDataDao))) {
                o.deleteAll();
            }
        }
        // The recreated token carries only the saved value and flag. If no token was stored, it
        // gets no value and the flag false.
        Token newToken = new Token();
        if (tokenValue != null) {
            newToken.setValue(tokenValue);
        }
        newToken.setAuthendicated(isAuthendicated);
        getInstance().getDaoSession().getTokenDao().insertOrReplace(newToken);
        if (haveDataToInsert) {
            Push_Subscribtion newPushSubscribtion = new Push_Subscribtion();
            newPushSubscribtion.setSubscribed(isSubscribedForPush);
            getInstance().getDaoSession().getPush_SubscribtionDao().insert(newPushSubscribtion);
        }
    }
}
