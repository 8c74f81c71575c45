/*
 * Supplies an editable text field with an app font from TypefaceCache when setTypeface receives a
 * null Typeface. The constructor reads font type and style from the CustomFont attributes. The
 * CUSTOM and NORMAL types trigger a null setTypeface call, which makes the override pick the font
 * resource.
 */
package com.calmetra.companionapp.ui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calmetra.companionapp.util.TypefaceCache;

import de.ixvoza.tvmanager.R;

/**
 * A custom {@link EditText} that can provide
 * custom typeface when the {@link Typeface} parameter of
 * {@link #setTypeface(Typeface)} is null.
 */
public class CustomEditText extends EditText
{
    private int fontType;
    private int fontStyle;

    /**
     * {@inheritDoc}
     */
    public CustomEditText(final Context context)
    {
        this(context, null);
    }

    /**
     * {@inheritDoc}
     */
    public CustomEditText(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        // Get attributes: index 0 holds the font type, index 1 the text style.
        final TypedArray styledValues = context.obtainStyledAttributes(attrs, R.styleable.CustomFont, 0, 0);
        // Missing attributes give type 0 and style Typeface.NORMAL.
        fontType = styledValues.getInt(0, 0);
        fontStyle = styledValues.getInt(1, Typeface.NORMAL);

        // Set typeface according to the attributes.
        if ((fontType == FontType.CUSTOM.getValue()) || (fontType == FontType.NORMAL.getValue()))
        {
            // Null forces the override below to load a font from resources rather than keep the
            // current one.
            setTypeface(null, fontStyle);
        }

        styledValues.recycle();
    }

    @Override
    public void setTypeface(Typeface tf, final int style)
    {
        // For the CUSTOM type a null tf becomes font_name regardless of style.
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
                // Only other types reach this choice: 99 gives font_name_bold, 100 gives
                // font_name_italic, and everything else gives font_name_light.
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
        // Only the typeface is passed up; the style is dropped once it has chosen the font.
        super.setTypeface(tf);
    }
}
