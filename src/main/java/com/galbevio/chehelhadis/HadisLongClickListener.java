/*
 * Routes a long press to the activity's share action.
 */
package com.galbevio.chehelhadis;

import android.view.View;

// Listener class for user hadis long click interaction
class HadisLongClickListener implements View.OnLongClickListener{
	final HadisActivity activity;

	HadisLongClickListener(HadisActivity hadisActivity) {
		this.activity = hadisActivity;
	}

	@Override
	public boolean onLongClick(View v){ 
		boolean retValue = false;
		// Only tvHadis is handled and consumed. Any other view returns false, so its default
		// long-press handling still runs.
		switch(v.getId()){ 
		case R.id.tvHadis:activity.shareHadis(); 
						 retValue = true;
						 break;
		}
		return retValue;
	}

}
