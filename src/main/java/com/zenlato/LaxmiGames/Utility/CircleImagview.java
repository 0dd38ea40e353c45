package com.zenlato.LaxmiGames.Utility;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The round icon of the payout dialog.
 */
public class CircleImagview extends CircleImageView {

    public CircleImagview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
