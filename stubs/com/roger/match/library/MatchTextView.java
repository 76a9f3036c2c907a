package com.roger.match.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the MatchTextView library's animated text view: a plain TextView that shows its
 * text while the score dialog loads the leaderboard.
 */
public class MatchTextView extends TextView {

    public MatchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
