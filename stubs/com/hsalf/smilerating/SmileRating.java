package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Stand-in for the smile rating view: a rating bar the user sets from 1 to 5 in whole steps.
 * getRating() is 0 while nothing is picked.
 */
public class SmileRating extends RatingBar {

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumStars(5);
        setStepSize(1);
    }
}
