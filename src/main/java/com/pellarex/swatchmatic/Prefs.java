package com.pellarex.swatchmatic;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

@SuppressWarnings("deprecation")
public class Prefs extends PreferenceActivity {
	
	String sourceClass = "unknown";

	//methods
	@Override
	public void onBackPressed() {
		
		//activity or activity with a query string starts me up
		Bundle extras = getIntent().getExtras();

		// With no extras or no "class" string, sourceClass keeps "unknown" and Back returns to the
		// camera.
		if (extras!=null) {		
			if (extras.getString("class")!=null){
				//if a query string exists, use it
				sourceClass = extras.getString("class");
			}
		}

		// Both spellings of unknown go to the camera; any value matching no branch leaves Back
		// doing nothing.
		if (sourceClass.equals("camera") || sourceClass.equals("unkown") || sourceClass.equals("unknown") ) {
			//send me back to camera
			Intent i= new Intent(Prefs.this, SampleColor.class);
			startActivity(i);
			Prefs.this.finish();
		}
				
		if (sourceClass.equals("list")) {
			//send me back to gallery in list view
			Intent i= new Intent(Prefs.this, ViewColor.class);
			// Tags the relaunched screen with "prefs" so it knows where it came from.
			i.putExtra("class", "prefs");
			startActivity(i);
			Prefs.this.finish();
		}	
		
		if (sourceClass.equals("edit")) {
			//send me back to the color editor
			Intent i= new Intent(Prefs.this, EditColor.class);
			i.putExtra("class", "prefs");
			startActivity(i);
			Prefs.this.finish();
		}
		
		if (sourceClass.equals("gallery")) {
			//send me back to the gallery
			Intent i= new Intent(Prefs.this, ViewColorFull.class);
			i.putExtra("class", "prefs");
			startActivity(i);
			Prefs.this.finish();
		}		

	}	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Preferences come from R.xml.preferences, the same file SampleColor uses to seed
		// defaults.
		addPreferencesFromResource(R.xml.preferences);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
	}

}
