/*
 * A full-size horizontal LinearLayout whose only child is inflated from the game_jump_login
 * layout.
 */
package com.elreto.game;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.soltalix.R;

public class GameBanner extends LinearLayout {

	public GameBanner(Context context) {
		super(context);
		
		LayoutInflater inflater = LayoutInflater.from(context);
       
        
        this.setOrientation(HORIZONTAL);
       
        
        this.setLayoutParams(new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        this.setBackgroundColor(0xFF0000);
        // Inflating with a null root ignores the layout file's own root layout parameters, so
        // addView gives the child default LinearLayout parameters.
        View convertView = inflater.inflate(R.layout.game_jump_login,null);
        this.addView(convertView);
	}

}
