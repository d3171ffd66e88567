/*
 * Pages a list one adapter item at a time, counting each item as one page of the
 * IPageableAdapter's getPageHeight pixels. The touch listener first gives each event to a
 * GestureDetector, whose fling handler moves activePageIndex by one. When no fling is handled, the
 * release compares the drag distance with half a page and either moves one page or snaps back.
 * Scrolling goes through a reflected smoothScrollToPosition shared by all instances, or through
 * scrollTo once that method is missing or has failed.
 */
package com.ralravo.android.core.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ralravo.android.core.logging.LogManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PageableListView extends ListView 
{
	private static final String LOG_TAG = "PageListView";
	/**
	 * Minimum vertical travel in pixels between a fling's first and last events; the velocity
	 * limit below is in pixels per second.
	 */
	private static final int SWIPE_MIN_DISTANCE = 5;
	private static final int SWIPE_THRESHOLD_VELOCITY = 300;
	/**
	 * Static, so it is looked up once per process; after one failed invoke it is set to null for
	 * every instance.
	 */
	private static Method smoothScrollToPositionMethod;
	
	/**
	 * Marks that the lookup was tried, whether or not it succeeded, so the lookup runs only once.
	 */
	private static boolean smoothScrollToPositionMethodReflected;
	private static final Object _smoothScrollToPositionReflectionSyncRoot = new Object();
	private GestureDetector  gestureDetector;
	/**
	 * Y of the last ACTION_DOWN the touch listener saw; the release handler measures the drag from
	 * this point.
	 */
	private float scrollStartAtPosition;
	private int activePageIndex = 0;
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) 
	{
		boolean returnValue = super.onTouchEvent(ev);
		LogManager.debug(LOG_TAG, "PageableListView.onTouchEvent: %1$s", returnValue);
		return returnValue;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		boolean returnValue = super.onInterceptTouchEvent(ev);
		LogManager.debug(LOG_TAG, "PageableListView.onInterceptTouchEvent: %1$s", returnValue);
		return returnValue;
	}
	
	public PageableListView(Context context) {
		super(context);
		initialize();
	}

	public PageableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public PageableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private void initialize()
	{
		if (!PageableListView.smoothScrollToPositionMethodReflected)
		{
			synchronized(PageableListView._smoothScrollToPositionReflectionSyncRoot)
			{
				if (!PageableListView.smoothScrollToPositionMethodReflected)
				{
					try {
						// super.getClass() is the runtime class, just like getClass(); if either
						// exception is thrown, the field stays null.
						PageableListView.smoothScrollToPositionMethod = super.getClass().getMethod("smoothScrollToPosition", int.class);
					} catch (SecurityException e) {
						LogManager.warn(LOG_TAG, "Could not reflect smoothScrollToPosition method.", e);
					} catch (NoSuchMethodException e) {
						LogManager.warn(LOG_TAG, "Could not reflect smoothScrollToPosition method.", e);
					}
					PageableListView.smoothScrollToPositionMethodReflected = true;
				}
			}
		}
		this.setScrollbarFadingEnabled(false);
		this.gestureDetector = new GestureDetector(new FlipPageGestureDetector());
		this.setOnTouchListener(new OnTouchListener() 
		{
	        public boolean onTouch(View v, MotionEvent event) 
	        {
	        	boolean returnValue = false;
		        // True only when onFling handled the event, since the other callbacks keep their
		        // false defaults; a handled fling skips the distance check below.
		        if (gestureDetector.onTouchEvent(event))
		            returnValue = true;
		        else if (event.getAction() == MotionEvent.ACTION_DOWN)
		        {
		        	scrollStartAtPosition = event.getY(); 
		            // Returning false lets ListView handle the down event; later moves also fall
		            // through as false, so the content follows the finger.
		            returnValue = false;
		        }
		        else if (event.getAction() == MotionEvent.ACTION_UP ||
		        		event.getAction() == MotionEvent.ACTION_CANCEL)
		        {
		        	//Check to see how far the person scrolled.
		        	int featureHeight = (getPageableAdapter().getPageHeight());
	        		float scrollStartedAt = scrollStartAtPosition;
	        		
	        		// Upwards means the finger ended higher on the screen, which moves to the next
	        		// page.
	        		boolean scrollingContentUpwards = scrollStartedAt > event.getY();
	        		
	        		float scrollY = (scrollingContentUpwards ? scrollStartedAt - event.getY() : event.getY() - scrollStartedAt);
	        		
		            int originalPosition = activePageIndex;
		        	// Example with a 400-pixel page: down at 500 and up at 200 gives 300 > 200, so
		        	// the next page; up at 350 gives 150, and the list snaps back.
		        	if ( scrollY > ((float)featureHeight) / 2)
				    {
				    	if (scrollingContentUpwards)
				    	{
				    		//Old position + 1
				    		//This is the last position. Don't scroll!
				    		int lastPosition = getAdapter().getCount() - 1;
				    		// Never goes past the last adapter position: with 5 items, index 4
				    		// stays 4.
				    		activePageIndex = (activePageIndex < lastPosition ? (activePageIndex + 1) : lastPosition);
				    		
						}
				    	else
				    	{
				    		//Old position - 1	
				    		//This is the first position. Don't scroll!
				    		activePageIndex = (activePageIndex <= 0 ? 0 : activePageIndex - 1);
						}
				    	
				    	LogManager.verbose(LOG_TAG, "Scrolling from position %1$s to %2$s. ScrollYed %3$s of %9$s pixels %4$s (%5$s: %6$s - %7$s: %8$s)",
				    			originalPosition, 
				    			activePageIndex,
				    			scrollY, 
				    			(scrollingContentUpwards ? "up" : "down"), 
				    			(scrollingContentUpwards ? "scrollStartedAt" : "event.getY()"), 
				    			(scrollingContentUpwards ? scrollStartedAt : event.getY()), 
				    			(scrollingContentUpwards ? "event.getY()" : "scrollStartedAt"), 
				    			(scrollingContentUpwards ? event.getY() : scrollStartedAt),
				    			featureHeight);
				    	doSmoothScrollToPosition(activePageIndex);
						returnValue = true;
				    }
				    else
				    {
				    	LogManager.verbose(LOG_TAG, "Not scrolling as only scrollYed %1$s of %7$spixels %2$s (%3$s: %4$s - %5$s: %6$s)",
				    			scrollY,				    			 
				    			(scrollingContentUpwards ? "up" : "down"), 
				    			(scrollingContentUpwards ? "scrollStartedAt" : "event.getY()"), 
				    			(scrollingContentUpwards ? scrollStartedAt : event.getY()), 
				    			(scrollingContentUpwards ? "event.getY()" : "scrollStartedAt"), 
				    			(scrollingContentUpwards ? event.getY() : scrollStartedAt),
				    			featureHeight);
				    	// Scrolling to the unchanged index returns a short drag to the page
				    	// boundary; returning true keeps the up event away from ListView's own
				    	// onTouchEvent.
				    	doSmoothScrollToPosition(activePageIndex);
				    	returnValue = true;
				    }
		        }
		        LogManager.debug(LOG_TAG, "PageableListView.onTouchListener.onTouch: %1$s", false);
		        return returnValue;
	        }
		});
	}
	
	private void doSmoothScrollToPosition(int position)
	{
		if (PageableListView.smoothScrollToPositionMethod != null)
		{
			try
			{
				PageableListView.smoothScrollToPositionMethod.invoke(this, position);
			}
			catch (IllegalArgumentException ex)
			{
				LogManager.warn(LOG_TAG, "Could not invoke smoothScrollToPosition method.", ex);
				//Can't use the method anymore. Just use super.scrollTo 
				PageableListView.smoothScrollToPositionMethod = null;
				doScrollToPosition(position);
			}
			catch (IllegalAccessException ex)
			{
				LogManager.warn(LOG_TAG, "Could not invoke smoothScrollToPosition method.", ex);
				//Can't use the method anymore. Just use super.scrollTo
				PageableListView.smoothScrollToPositionMethod = null;
				doScrollToPosition(position);
			}
			catch (InvocationTargetException ex)
			{
				LogManager.warn(LOG_TAG, "Could not invoke smoothScrollToPosition method.", ex);
				//Can't use the method anymore. Just use super.scrollTo
				PageableListView.smoothScrollToPositionMethod = null;
				doScrollToPosition(position);
			}
		}
		else
			doScrollToPosition(position);
	}
	
	private void doScrollToPosition(int position)
	{
		// Pixel offset from the top: a 400-pixel page at index 3 scrolls to 1200.
		super.scrollTo(0, (getPageableAdapter().getPageHeight() * position));
	}
	
	private IPageableAdapter getPageableAdapter()
	{
		// The adapter must implement IPageableAdapter; ListView wraps its adapter once header or
		// footer views are added, and this cast then throws.
		return (IPageableAdapter)this.getAdapter();
	}
	
	private class FlipPageGestureDetector extends GestureDetector.SimpleOnGestureListener 
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) 
        {
            try {
            	// Direction comes from the event positions and speed from the absolute velocity.
            	// For example, e1 at 600, e2 at 580 and velocityY -900 give 20 > 5 and 900 > 300,
            	// so the next page.
            	boolean atleastMinimumMovement = (e1.getY() - e2.getY()) > SWIPE_MIN_DISTANCE;
            	boolean enoughVelocity = Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY;
        
            	boolean scrolledUp = atleastMinimumMovement && enoughVelocity;
            	if (scrolledUp) 
                {
            		activePageIndex = (activePageIndex < getAdapter().getCount() - 1 ? activePageIndex + 1 : getAdapter().getCount() - 1);
                    
                	doSmoothScrollToPosition(activePageIndex);
                	return true;
                }
            	atleastMinimumMovement = (e2.getY() - e1.getY()) > SWIPE_MIN_DISTANCE;
            	boolean scrolledDown = atleastMinimumMovement && enoughVelocity;
            	if (scrolledDown) {
            		activePageIndex = (activePageIndex > 0 ? activePageIndex - 1 : 0);
            		doSmoothScrollToPosition(activePageIndex);
                	return true;
                }
            } catch (Exception e) {
                    // Any exception, such as a null first event or no adapter, is logged, and the
                    // fling counts as unhandled.
                    LogManager.error(LOG_TAG, "There was an error processing the Fling event:", e);
            }
            return false;
    }
  }
}
