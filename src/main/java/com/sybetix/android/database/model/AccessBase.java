/*
 * Wires an Access and a Role to each other, by id and by reference, when the role arrives as the
 * dependent.
 */
package com.sybetix.android.database.model;

/**
 * Links an Access to the Role parsed with it (AccessParser passes the role to setDependent).
 */
public class AccessBase extends DBBaseModel {

    @Override
    public void setDependent(Object dependent) {
        // The cast assumes this object is an Access; any other subclass throws ClassCastException.
        Access access = (Access) this;
        // Null and other types are ignored.
        if (dependent instanceof Role) {
            Role role = (Role) dependent;
            role.setAccessId(access.getId());
            role.setAccess(access);
            access.setRoleId(role.getRowId());
            access.setRole(role);
        }
    }
}
