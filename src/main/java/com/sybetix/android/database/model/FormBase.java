/*
 * Adds relation upkeep to Form: setDependent links an ImageContent in both directions, and reset
 * deletes the form's image content and inputs through the DatabaseContext session, then clears the
 * description. Each method casts this to Form.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;

import java.util.List;

public class FormBase extends DBBaseModel
{
    @Override
    public void setDependent(Object newChild)
    {

        Form form = (Form) this;

        if (newChild instanceof ImageContent)
        {
            ImageContent imageContent = ((ImageContent) newChild);
            imageContent.setFormId(form.getId());
            imageContent.setForm(form);
            form.setImageContentId(imageContent.getId());
            form.setImageContent(imageContent);
        }
    }

    public void resetImageContent(){
        Form form = (Form) this;

        final ImageContent imageContent = form.getImageContent();
        if (imageContent != null) {
            // The links are cleared before the row is deleted, so the form no longer points at a
            // removed id.
            form.setImageContentId(null);
            form.setImageContent(null);
            DatabaseContext.getInstance().getDaoSession().getImageContentDao().delete(imageContent);
        }
    }

    public void removeInputs(){
        Form form = (Form) this;

        List<Input> inputs = form.getInputs();
        for(Input input : inputs){
            // Each input is reset before it is deleted; afterwards resetInputs drops the cached
            // list, so the next getInputs queries again.
            input.reset();
            DatabaseContext.getInstance().getDaoSession().getInputDao().delete(input);
        }
        form.resetInputs();
    }

    public void reset(){
        Form form = (Form) this;

        resetImageContent();
        removeInputs();

        form.setDescription(null);
    }
}
