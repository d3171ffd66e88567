/*
 * Queues ModuleDataFetchingTask objects by module id in one static instance and runs them one at a
 * time. addTask starts a task at once only when the queue is empty; other tasks wait until a
 * finishing task's onPostExecute asks getNextTask for one whose module is still unfetched in the
 * database. Also holds the running task and a shared ModuleObservable.
 */
package com.ralravo.android.application.gaf;

import com.ralravo.android.core.model.IModel;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Module;

import java.util.HashMap;
import java.util.Map;

/**
 * Background Context contains all runtime objects of the Background,
 * This class is always singleton.
 *
 */
public final class BackgroundContext implements IModel {

    private static final BackgroundContext CONTEXT;
    /**
     * Keyed by module id, so adding a second task for the same id replaces the first; HashMap
     * order is unspecified, so queued tasks do not run in insertion order.
     */
    private Map<String, ModuleDataFetchingTask> asyncTasks;
    private ModuleDataFetchingTask runningTask;
    private ModuleObservable observable;

    static
    {
        CONTEXT = new BackgroundContext();
    }

    private BackgroundContext() {
        // initialize map
        this.asyncTasks = new HashMap<>();
    }

    /**
     * Does nothing; the queue is emptied only by removeAllTasks.
     */
    @Override
    public void reset() {

    }

    public static BackgroundContext getInstance() {
        return CONTEXT;
    }

    /**
     * The started task is stored before execute and stays in the map until removed, so a non-empty
     * map keeps later tasks waiting.
     */
    public  void addTask(String moduleId, ModuleDataFetchingTask task){
        if(asyncTasks.size() == 0) {
            asyncTasks.put(moduleId, task);
            runningTask= task;
            task.execute();
        }else
            asyncTasks.put(moduleId, task);


    }

    public ModuleDataFetchingTask getNextTask(){
        if(asyncTasks.size() == 0)
            return null;

        ModuleDataFetchingTask task = getRunnableTask();

        return task;

    }

    /** Returns the first queued task whose module has not been fetched yet **/
    private ModuleDataFetchingTask getRunnableTask()
    {
        // Reloads each module by id so the fetched flag is read from the database; returns null
        // when every queued module is fetched, even if entries remain.
        ModuleDataFetchingTask task=null;
        for (String key : asyncTasks.keySet()) {
            task = asyncTasks.get(key);
            Module module = task.getModule();
            Module module1 = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(module.getId());
            if(!module1.getIsFetched()) {
                return task;
            }
        }
        return null;
    }



    public void removeTask(String moduleId){
        asyncTasks.remove(moduleId);
    }

    public void removeAllTasks(){
        runningTask =null;
        asyncTasks.clear();
    }

    public boolean hasBackgroundTask(String moduleId)
    {

        return asyncTasks.containsKey(moduleId);


    }

    public ModuleDataFetchingTask getBackgroundTask(String moduleId)
    {
        return asyncTasks.get(moduleId);

    }
    public ModuleObservable getObservable() {
        return observable;
    }

    public void setObservable(ModuleObservable observable) {
        this.observable = observable;
    }

    public ModuleDataFetchingTask getRunningTask() {
        return runningTask;
    }

    public void setRunningTask(ModuleDataFetchingTask runningTask) {
        this.runningTask = runningTask;
    }

}
