/*
 * Tracks registered activities in a static list, newest first, so finishAll can finish each one
 * not already finishing and then drop the list; the next addActivity starts a new list.
 */
package com.veldezo.zendanix.sdk.base.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;

public class ActivityStack {
	private static ArrayList<Activity> activities;

	public static void addActivity(Activity activity){
		if(activities == null){
			activities = new ArrayList<Activity>();
		}
		activities.add(0, activity);
	}
	
	public static void finishAll(){
		if(activities == null){
			return;
		}
		try{
			for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext();) {
				Activity activity = iterator.next();
				if(!activity.isFinishing()){
					activity.finish();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		activities = null;
	}
}
