/*
 * Adds the boxed flag that numeric and boolean subclasses use to pick a primitive or wrapper
 * setter parameter; it defaults to false, so primitive setters are assumed unless setIsBoxed(true)
 * is called.
 */
package com.ralravo.android.core.ui.metadata.fields;

public abstract class PrimitiveFieldMetadata extends FieldMetadataBase {
    private boolean isBoxed;

    public PrimitiveFieldMetadata(String propertyName, int controlResourceId) {
        super(propertyName, controlResourceId);
    }

    public PrimitiveFieldMetadata(String propertyName, int controlResourceId, String accessorMethodName,
            String mutatorMethodName) {
        super(propertyName, controlResourceId, accessorMethodName, mutatorMethodName);
    }

    public boolean getIsBoxed() {
        return isBoxed;
    }

    /**
     * Set this before the first setValue, since the setter is looked up once and then cached.
     */
    public PrimitiveFieldMetadata setIsBoxed(boolean isBoxed) {
        this.isBoxed = isBoxed;
        return this;
    }

    @Override
    public String toString() {
        return String.format("%1$s, isBoxed: %2$s", super.toString(), isBoxed);
    }
}
