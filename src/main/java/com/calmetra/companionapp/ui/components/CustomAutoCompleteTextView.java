package com.calmetra.companionapp.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

import android.support.v4.content.ContextCompat;
import com.calmetra.companionapp.search.SuggestionAdapter;
import com.calmetra.companionapp.util.TypefaceCache;

import de.ixvoza.tvmanager.R;

/**
 * A custom {@link AutoCompleteTextView} that can provide
 * custom typeface when the {@link Typeface} parameter of
 * {@link #setTypeface(Typeface)} is null.
 */
public class CustomAutoCompleteTextView extends AutoCompleteTextView
{
    /**
     * Kept for the soft-input calls in setKeyboardVisible.
     */
    private Context context;
    private int fontType;
    private int fontStyle;
    /**
     * Tracks only what setKeyboardVisible last requested; keyboard changes made elsewhere do not
     * update it.
     */
    private boolean keyboardVisible;

    /**
     * While true, dismissDropDown does nothing; only the back key path in onKeyPreIme clears it
     * again.
     */
    private boolean dropDownSuppressed;

    private CancelSearchListener dismissListener;

    /**
     * {@inheritDoc}
     */
    public CustomAutoCompleteTextView(final Context context)
    {
        this(context, null);
    }

    /**
     * {@inheritDoc}
     */
    public CustomAutoCompleteTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        this.keyboardVisible = false;

        // Get attributes: index 0 holds the font type, index 1 the text style.
        final TypedArray styledValues = context.obtainStyledAttributes(attrs, R.styleable.CustomFont, 0, 0);
        fontType = styledValues.getInt(0, 0);
        fontStyle = styledValues.getInt(1, Typeface.NORMAL);

        // Set typeface according to the attributes.
        if ((fontType == FontType.CUSTOM.getValue()) || (fontType == FontType.NORMAL.getValue()))
        {
            // A null typeface makes setTypeface choose the font from fontType and fontStyle, so
            // both fields must be read before this call.
            setTypeface(null, fontStyle);
        }

        styledValues.recycle();
    }

    /**
     * Returns the current keyboard visibility status.
     *
     * @return the current keyboard visibility status.
     */
    public final boolean isKeyboardVisible()
    {
        return keyboardVisible;
    }

    /**
     * Touch event listener for this view
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // Always returns true, so the superclass touch handling never runs. On finger lift the
        // keyboard is requested, and the dropdown reopens only when a SuggestionAdapter has
        // results.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            setKeyboardVisible(true);

            //Open the auto complete dropdown if it has results when it is touched
            if (getAdapter() instanceof SuggestionAdapter)
            {
                if (((SuggestionAdapter) getAdapter()).hasResults())
                {
                    showDropDown();
                }
            }
        }
        return true;
    }

    /**
     * Null removes the listener; back then falls through to the default handling.
     */
    public final void setDismissListener(final CancelSearchListener listener)
    {
        dismissListener = listener;
    }

    @Override
    public boolean onKeyPreIme(final int keyCode, final KeyEvent event)
    {
        // Handled on key up only. Without text, back closes the dropdown even if it was suppressed
        // and tells the dismiss listener. The key is consumed only when a listener is set.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP)
        {
            // With text entered, back only hides the keyboard and keeps the dropdown
            if (keyboardVisible && (getText() != null && !getText().toString().isEmpty()))
            {
                setKeyboardVisible(false);
                showDropDown();
                return true;
            }
            else if (keyboardVisible)
            {
                setKeyboardVisible(false);
            }
            // Cleared first so the next call really closes the list.
            dropDownSuppressed = false;
            dismissDropDown();
            if (null != dismissListener)
            {
                dismissListener.onDismiss();
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * A non-null typeface is used unchanged. With null, CUSTOM uses font_name for every style;
     * other font types map style 99 to bold, 100 to italic and any other value, including
     * Typeface.NORMAL, to light. Only the typeface reaches the superclass; the style is not
     * applied.
     */
    @Override
    public void setTypeface(Typeface tf, final int style)
    {
        if (fontType == FontType.CUSTOM.getValue())
        {
            if (tf == null)
            {
                tf = TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.font_name));
            }
        }
        else
        {
            if (tf == null)
            {
                switch (style)
                {
                    case 99:
                        tf = TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.font_name_bold));
                        break;
                    case 100:
                        tf = TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.font_name_italic));
                        break;
                    default:
                        tf = TypefaceCache.getTypeface(getContext(), getContext().getString(R.string.font_name_light));
                        break;
                }
            }
        }
        super.setTypeface(tf);
    }

    /**
     * Sets the keyboard visibility status.
     *
     * @param keyboardVisibility the new keyboard visibility status.
     */
    public final void setKeyboardVisible(final boolean keyboardVisibility)
    {
        if (keyboardVisibility)
        {
            ContextCompat.toggleSoftInput(context);
        }
        else
        {
            ContextCompat.hideSoftInput(context, getWindowToken());
        }
        keyboardVisible = keyboardVisibility;
    }

    /**
     * Suppress the drop-down from appearing.
     */
    public final void suppressDropDown()
    {
        dropDownSuppressed = true;
    }

    @Override
    public void dismissDropDown()
    {
        // Ignored while suppressDropDown is in effect; showDropDown is unaffected.
        if (!dropDownSuppressed)
        {
            super.dismissDropDown();
        }
    }


    /**
     * Always reports focus, so the drop-down can be shown regardless of the actual focus.
     */
    @Override
    public boolean hasFocus()
    {
        return true;
    }

    @Override
    public void showDropDown()
    {
        super.showDropDown();
    }
}
