/*
 * Runs as an AsyncTask whose doInBackground does no work and returns null. setModuleController
 * shows a translucent progress dialog over the controller's activity, or its parent activity when
 * there is one. onPostExecute dismisses the dialog and hands control to BackgroundContext, which
 * supplies the next unfetched task to start or, when none is left, clears the queue.
 */
package com.ralravo.android.application.gaf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.Window;

import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.model.Module;

/**
 * Фоновая задача получения данных модуля
 */

public class ModuleDataFetchingTask extends AsyncTask<Void, Void, Void> {

	protected Module module;
	protected IController controller;
	private Dialog progressDialog;

	public ModuleDataFetchingTask(Module module) {
		super();
		this.module = module;
	}

	/**
	 * The controller must be non-null; no dialog is created when its activity is finishing. The
	 * key listener returns true for every key, so only the back key has an effect, dismissing the
	 * dialog.
	 */
	public void setModuleController(IController controller)
	{
		this.controller= controller;
		if (!this.controller.getActivity().isFinishing()) {
			Activity context = this.controller.getActivity();
			if (context.getParent() != null)
				context = context.getParent();
			// prepare and show progress dialog;
			progressDialog = new Dialog(context, android.R.style.Theme_Translucent);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.custom_progress_dialog);
			progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK)
						dialog.dismiss();
					return true;
				}
			});
			progressDialog.show();
		}

	}

	public IController getController()
	{
		return controller;
	}

	@Override
	protected Void doInBackground(Void... voids) {
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		//dismiss previous dialog
		if(progressDialog != null && progressDialog.isShowing() && !this.controller.getActivity().isFinishing())
		progressDialog.dismiss();

		super.onPostExecute(aVoid);
		final ModuleDataFetchingTask task = BackgroundContext.getInstance().getNextTask();

		if(task != null) {
			// The running task is recorded before execute and removed from the queue only after it
			// starts, so getNextTask does not pick it again.
			BackgroundContext.getInstance().setRunningTask(task);
			task.execute();
			BackgroundContext.getInstance().removeTask(task.getModule().getId());
		}else
		{
			BackgroundContext.getInstance().setRunningTask(null);
			BackgroundContext.getInstance().removeAllTasks();
		}
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}


}
