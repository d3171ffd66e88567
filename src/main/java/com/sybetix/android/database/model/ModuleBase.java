/*
 * Adds the behaviour that the Module entity needs on top of its data: linking parents and
 * dependents, ordering by priority, and cascading deletion of owned rows. Every method casts this
 * to Module, so the only usable subclass is Module. Deletes go through the DaoSession of the
 * DatabaseContext singleton, while most to-many lists come from Module's lazy getters, which throw
 * DaoException unless the entity is attached to a session. reset is the entry point for teardown:
 * it clears the to-one links, then deletes dependent rows, recursing into child modules.
 */
package com.sybetix.android.database.model;

import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.utis.ModuleDBUtils;

import java.util.List;

public abstract class ModuleBase extends DBBaseModel implements Comparable<ModuleBase> {

	
	abstract public Integer getPriority ();
	
	public int childIndex = 0;
	
	/**
	 * The child must be a Module, or the cast throws. An Application parent sets the child's
	 * applicationId, a Module parent sets its parentId, and any other parent changes nothing.
	 */
	@Override
	public void setParentListIfApplicaple (Object parent, Object child) {
		
		if (parent instanceof Application)
			((Module)child).setApplicationId(((Application)parent).getId());
		else if(parent instanceof Module)
			((Module)child).setParentId(((Module)parent).getId());
	}
	
	/**
	 * Links both directions: the dependent gets this module's id and object, then this module gets
	 * the dependent's key and object. The dependent's id is read at call time, so a dependent with
	 * a null id leaves this module's key null. Unmatched types are ignored.
	 */
	@Override
	public void setDependent (Object dependent) {		

		Module moduleObject = (Module)this;
		if (dependent instanceof Catalog) {
			Catalog catalog = (Catalog)dependent;
			catalog.setCatalogModuleId(moduleObject.getId());
			catalog.setModule(moduleObject);
			moduleObject.setCatalogId(catalog.getId());
			moduleObject.setCatalog(catalog);			
		}			
		else if (dependent instanceof Classification) {
			Classification classification = (Classification) dependent;
			classification.setClassificationModuleId(moduleObject.getId());
			classification.setModule(moduleObject);
			moduleObject.setClassificationId(classification.getId());
			moduleObject.setClassification(classification);			
		}
		else if (dependent instanceof Contact) {
			Contact contact = (Contact) dependent;
			contact.setContactModuleId(moduleObject.getId());
			contact.setModule(moduleObject);
			moduleObject.setContactId(contact.getId());
			moduleObject.setContact(contact);
		}
		else if (dependent instanceof ImageContent) {
			ImageContent imageContent = (ImageContent) dependent;
			imageContent.setModuleId(moduleObject.getId());
			imageContent.setModule(moduleObject);
			moduleObject.setImageContentId(imageContent.getId());
			moduleObject.setBodyBackgroundContent(imageContent);
		}
		else if (dependent instanceof Access) {
			Access access = (Access) dependent;
			access.setModuleId(moduleObject.getId());
			access.setModule(moduleObject);
			moduleObject.setAccessId(access.getId());
			moduleObject.setAccess(access);
		}
		else if (dependent instanceof Form) {
			Form form = (Form) dependent;
			form.setModuleId(moduleObject.getId());
			form.setModule(moduleObject);
			moduleObject.setFormId(form.getId());
			moduleObject.setForm(form);
		}
		else if (dependent instanceof Web) {
			Web web = (Web) dependent;
			web.setModuleId(moduleObject.getId());
			web.setModule(moduleObject);
			moduleObject.setWebId(web.getId());
			moduleObject.setWeb(web);
		}
		else if (dependent instanceof Navigation) {
			Navigation navigation = (Navigation) dependent;
			navigation.setModuleId(moduleObject.getId());
			navigation.setModule(moduleObject);
			moduleObject.setNavigationId(navigation.getId());
			moduleObject.setNavigation(navigation);
		}		
		else if (dependent instanceof ARS) {
			ARS ars = (ARS) dependent;
			ars.setModuleId(moduleObject.getId());
			ars.setModule(moduleObject);
			moduleObject.setArsId(ars.getId());
			moduleObject.setARS(ars);
		}
	}
	
	@Override
	public int compareTo(ModuleBase arg0) {
		// Ascending by priority: priorities 2 and 5 give -3, so the priority-2 module sorts first.
		return (this.getPriority() - arg0.getPriority());
	}	
	
	public void removeCatalogs () {

		// The module id is a string here, so it must parse as a long or NumberFormatException is
		// thrown before anything is deleted.
		List<Catalog> catalogs = ModuleDBUtils.fetchCatalogs(Long.parseLong(((Module)this).getId()));
		
		for (Catalog catalog : catalogs) {
			// Each catalog is reset before its row is deleted.
			catalog.reset();
			DatabaseContext.getInstance().getDaoSession().getCatalogDao().delete(catalog);
		}
	}

	public void removeClassifications () {

		List<Classification> classifications = ModuleDBUtils.fetchClassifications(Long.parseLong(((Module)this).getId()));

		for (Classification classification : classifications) {
			
			classification.reset();
			DatabaseContext.getInstance().getDaoSession().getClassificationDao().delete(classification);
		}
	}	

	public void removePages () {

		// Uses the cached list if one is loaded; otherwise queries, which needs an attached
		// session.
		List<Page> pages = ((Module)this).getPages();

			for (Page page : pages) {
			
				DatabaseContext.getInstance().getDaoSession().getPageDao().delete(page);
			}
	}	

	public void removeChildren () {

		List<Module> children = ((Module)this).getChildren();
		
			for (Module child : children) {

				// child.reset() runs this whole teardown on the child first, so the module subtree
				// is deleted from the leaves upward.
				child.reset();
			
				DatabaseContext.getInstance().getDaoSession().getModuleDao().delete(child);
			}
	}	
	
	public void removeContacts () {

		List<Contact> contacts = ((Module)this).getContacts();
				
			for (Contact contact : contacts) {
			
				DatabaseContext.getInstance().getDaoSession().getContactDao().delete(contact);
			}
	}	
	
	public void removeLocations () {

		List<BusinessLocationData> locations = ((Module)this).getLocations();
				
			for (BusinessLocationData location : locations) {
			
				DatabaseContext.getInstance().getDaoSession().getBusinessLocationDataDao().delete(location);
			}
	}	
	
	public void removeDocuments () {

		List<Document> documents = ((Module)this).getDocuments();
				
			for (Document document : documents) {
			
				DatabaseContext.getInstance().getDaoSession().getDocumentDao().delete(document);
			}
	}	
	
	public void removeATOMS () {

		// A fresh instance is loaded by id so the atom query runs through an attached entity even
		// when this one is detached.
		Module moduleLoaded = DatabaseContext.getInstance().getDaoSession().getModuleDao().load(((Module)this).getId());
		
		List<ATOM> atoms = moduleLoaded.getAtoms();
				
			for (ATOM atom : atoms) {
				
				// Only category atoms that have a children list are descended into; all atoms at
				// this level are then deleted.
				if (Boolean.TRUE.equals(atom.getIsCategory()))
					if (atom.getChildren() != null)
						removeChidATOMS(atom);
			
				DatabaseContext.getInstance().getDaoSession().getATOMDao().delete(atom);
			}		
	}	

	// Deletes the nested children of a category ATOM, depth first
	private void removeChidATOMS (ATOM atom) {

		List<ATOM> atoms = atom.getChildren();
				
			for (ATOM child : atoms) {
				
				if (Boolean.TRUE.equals(child.getIsCategory()))
					removeChidATOMS(child);
			
				DatabaseContext.getInstance().getDaoSession().getATOMDao().delete(child);
			}
	}	
	
	/**
	 * The to-one setters null both the foreign key and the cached object in memory only; nothing
	 * here writes them back, so persisting the cleared keys needs a separate update.
	 */
	public void reset () {
		
		Module moduleObject = (Module)this;
		
		moduleObject.setCatalog(null);
		
		moduleObject.setClassification(null);
		
		moduleObject.setBodyBackgroundContent(null);
		
		moduleObject.setAccess(null);
		
		moduleObject.setContact(null);
		
		moduleObject.setForm(null);
		
		moduleObject.setWeb(null);
		
		moduleObject.setNavigation(null);
		
		moduleObject.setRefreshPolicy(null);
		
		// Catalogs and classifications are found through ModuleDBUtils by numeric id; the other
		// lists come from this entity's relation getters.
		moduleObject.removeCatalogs();
		
		moduleObject.removeClassifications();
		
		moduleObject.removePages();
		
		moduleObject.removeChildren();
		
		moduleObject.removeDocuments();
	}
}
