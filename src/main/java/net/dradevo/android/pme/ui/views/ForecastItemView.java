/*
 * A compound view with an icon, a name label and a value label. When declared in XML, the icon and
 * name come from the ForecastItemView styleable attributes; the value is set at runtime through
 * setValue. Each constructor inflates the layout before reading attributes, because drawView
 * writes into the views that initView finds.
 */
package net.dradevo.android.pme.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dradevo.android.pme.R;

public class ForecastItemView extends RelativeLayout{


    private ImageView mForecastIconImg;
    private TextView mForecastNameTxt, mForecastValueTxt;
    private int forecastIconRef;
    private String forecastName;
    private String forecastValue;

    /**
     * With no attributes, the icon and name stay as the layout defines them.
     */
    public ForecastItemView(Context context) {
        super(context);
        initView();

    }

    public ForecastItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        drawView(attrs);
    }

    private void drawView(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ForecastItemView,
                0, 0);

        // Indices 0 to 2 are positions in the R.styleable.ForecastItemView array. The XML must
        // give an icon attribute, because an id of 0 cannot be loaded by getDrawable.
        forecastIconRef = typedArray.getResourceId(0, 0);
        forecastName = typedArray.getString(1);
        forecastValue = typedArray.getString(2);
        // The TypedArray is recycled once its values are copied into fields.
        typedArray.recycle();

        mForecastIconImg.setImageDrawable(getResources().getDrawable(forecastIconRef));
        mForecastNameTxt.setText(forecastName);
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_forecast_item, this, true);
        mForecastIconImg = (ImageView) rootView.findViewById(R.id.forecast_icon);
        mForecastNameTxt = (TextView) rootView.findViewById(R.id.forecast_name);
        mForecastValueTxt = (TextView) rootView.findViewById(R.id.forecast_value);
    }



    public ForecastItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        drawView(attrs);
    }

    public void setValue(String value){
        mForecastValueTxt.setText(value);
    }
}
