/*
 * ViewPager adapter that provides one page for each ATOM in its list. instantiateItem inflates a
 * fresh snippet_atom_viewpager view, adds it to the container and returns the view itself as the
 * page key. That is why isViewFromObject compares by identity and destroyItem removes that same
 * view.
 */
package com.ralravo.android.application.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralravo.android.application.R;
import com.ralravo.android.core.ui.controller.IController;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.ATOM;

import java.util.ArrayList;
import java.util.List;

public class ATOMViewPageAdapter extends PagerAdapter {

	private List<ATOM> atoms = new ArrayList<ATOM>();
	private IController controller;
	private Activity activity;


	public ATOMViewPageAdapter(IController controller,List<ATOM> atoms) {
		super();
		this.controller = controller;
		this.atoms = atoms;
	}

	@Override
	public int getCount() {
		return atoms.size();
	}
	
	private List<ATOM> getData() {
		return atoms;
	}

	/**
	 * Swaps the list reference that getCount and getItem read.
	 */
	public void setCatalogs(List<ATOM> cats) {
		this.atoms = cats;		
	}

	/**
	 * Throws IndexOutOfBoundsException when index is outside 0..getCount()-1.
	 */
	public Object getItem(int index) {
		return getData().get(index);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The activity is taken from the container on each call, so the container's context must
		// be an Activity or the cast throws ClassCastException.
		activity = (Activity) container.getContext();
		
		View view = container.getChildAt(position);
		if (view != null) {
			view = container.getChildAt(position);
		} 
				
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with attachToRoot false, so that addView below attaches the page exactly once.
		view = inflater.inflate(
				R.layout.snippet_atom_viewpager, container, false);
		if (getItem(position) != null) {
			ATOM atom = (ATOM) getItem(position);
			atom = DatabaseContext.getInstance().getDaoSession().getATOMDao().load(atom.getId());
		}
		container.addView(view);
		return view;
	}  


}
