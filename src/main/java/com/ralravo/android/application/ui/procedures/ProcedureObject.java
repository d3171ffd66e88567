/*
 * Gson-mapped procedure used both in replies, where Gson fills all three fields, and in requests,
 * where only id and name have setters. hasDataAccess is a boxed Boolean that stays null when a
 * reply omits it, so it has to be checked before unboxing.
 */
package com.ralravo.android.application.ui.procedures;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A procedure as the procedure calls send and return it.
 */
public class ProcedureObject {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("hasDataAccess")
    @Expose
    private Boolean hasDataAccess;

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getHasDataAccess() {
        return hasDataAccess;
    }
}
