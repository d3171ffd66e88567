package com.ralravo.android.application.ui.widgets;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralravo.android.application.ui.fragment.AppItemFragment;

/*
 * Pager adapter over a fixed array of app item fragments. Being a FragmentStatePagerAdapter,
 * off-screen pages are destroyed and recreated instead of all being kept in memory.
 */
public class ApplicationPagerAdapter extends FragmentStatePagerAdapter {
	AppItemFragment[] mAppItemArray = null ;
	FragmentManager mFragmentManager = null ;
	Context context ; 
	
	public ApplicationPagerAdapter(FragmentManager fm, AppItemFragment[] fragmentArray, Context context) {
		super(fm);
		this.mAppItemArray = fragmentArray ;
		this.mFragmentManager  = fm ; 
		this.context = context ; 
	}

	@Override
	public Fragment getItem(int position) {
		// With a null or empty array getCount is 0, so the pager should never ask for an item; the
		// null return only covers that case.
		if(mAppItemArray != null && mAppItemArray.length > 0){
			return mAppItemArray[position];
		}
		return null;
	}

	@Override
	public int getCount() {
		return mAppItemArray!= null? mAppItemArray.length:0;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	

	/**
	 * Replaces the whole array; notifyDataSetChanged makes the pager re-read the count and pages.
	 */
	public void setData(AppItemFragment[] fragmentArray) {
		mAppItemArray = fragmentArray ;
		notifyDataSetChanged();		
	}
		
}
