/*
 * Eagerly created singleton holding state shared across activities: the last loaded procedure
 * list, the procedure opened from it and the needRefresh flag. setProcedures keeps the given list
 * reference, so changes made through getProcedures are seen by every reader.
 */
package com.ralravo.android.application.ui.procedures;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton with the procedures of the list screen and the one opened from it.
 * ProcedureActivity reloads on resume when needRefresh is set.
 */
public class ProcedureContext {

    private static final ProcedureContext PROCEDURE_CONTEXT = new ProcedureContext();
    /**
     * Public; ProcedureActivity.onResume reads and clears it, so setting it true causes one reload
     * there.
     */
    public boolean needRefresh = false;
    private List<ProcedureObject> procedures = new ArrayList<ProcedureObject>();
    private ProcedureObject selectedProcedure;

    public static ProcedureContext getInstance() {
        return PROCEDURE_CONTEXT;
    }

    public List<ProcedureObject> getProcedures() {
        return procedures;
    }

    public void setProcedures(List<ProcedureObject> procedures) {
        this.procedures = procedures;
    }

    public ProcedureObject getSelectedProcedure() {
        return selectedProcedure;
    }

    public void setSelectedProcedure(ProcedureObject selectedProcedure) {
        this.selectedProcedure = selectedProcedure;
    }
}
