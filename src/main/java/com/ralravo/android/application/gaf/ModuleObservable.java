/*
 * Holds one Module and notifies observers on every setModule, even when the same module is set
 * again. hasChanged always returns true and notifyObservers sets the changed flag first, so no
 * notification is skipped.
 */
package com.ralravo.android.application.gaf;

import com.sybetix.android.database.model.Module;

import java.util.Observable;

/**
 * Наблюдаемый модуль: уведомляет наблюдателей при каждой установке модуля.
 */

public class ModuleObservable extends Observable {
    private Module module;
    public void setModule(Module input) {
            module=input;
            this.notifyObservers();

    }

    public Module getModule(){
        return module;
    }

    @Override
    public boolean hasChanged() {
        return true;
    }

    @Override
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

}
