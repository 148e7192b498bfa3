/*
 * Shows one walkthrough slide as a standalone fragment, for use in a pager. getInstance stores the
 * page position in the fragment arguments under "position". onCreateView inflates the shared
 * activity_walk_through layout and applies fonts. init then finds the views, and
 * setupAccordingToPosition picks the image, dots and caption for that position. Because the
 * position lives in the arguments, a fragment that the framework recreates shows the same slide.
 */
package net.dradevo.android.pme.ui.activities.walkthrough;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.dradevo.android.pme.R;
import net.dradevo.android.pme.util.UiUtils;

public class WalkThroughFragment extends Fragment {

    private ImageView slide;
    private TextView walkThroughText;
    private ImageView dots;

    /**
     * The position goes through setArguments, not a constructor parameter, so it survives the
     * framework rebuilding the fragment with its no-argument constructor.
     */
    public static WalkThroughFragment getInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        WalkThroughFragment walkThroughFragment = new WalkThroughFragment();
        walkThroughFragment.setArguments(bundle);
        return walkThroughFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the hosting container attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.activity_walk_through, container, false);

        init(rootView);
        return rootView;
    }

    private void init(View rootView) {
        // Fonts are applied to the inflated root before the views are looked up.
        UiUtils.overrideFonts(getContext(), rootView);

        slide = (ImageView) rootView.findViewById(R.id.walkthrough_slider);
        dots = (ImageView) rootView.findViewById(R.id.dots);
        walkThroughText = (TextView) rootView.findViewById(R.id.walk_through_txt);

        setupAccordingToPosition();

    }

    private void setupAccordingToPosition() {
        // Relies on getInstance having set the arguments. On a bare new WalkThroughFragment(),
        // getArguments() returns null and getInt throws a NullPointerException. If the key is
        // missing, getInt returns 0.
        Bundle bundle = getArguments();
        int position = bundle.getInt("position");

        // Position 0 sets no dots drawable, so the dots keep whatever the layout declares.
        // Positions outside 0 to 4 leave all three views as inflated.
        switch (position){
            case 0:
                slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_1));
                walkThroughText.setText(getResources().getString(R.string.walk_through_1));
                break;
            case 1:
                slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_2));
                dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_2));
                walkThroughText.setText(getResources().getString(R.string.walk_through_2));
                break;
            case 2:
                slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_3));
                dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_3));
                walkThroughText.setText(getResources().getString(R.string.walk_through_3));
                break;
            case 3:
                slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_4));
                dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_4));
                walkThroughText.setText(getResources().getString(R.string.walk_through_4));
                break;
            case 4:
                slide.setImageDrawable(getResources().getDrawable(R.drawable.slide_5));
                dots.setImageDrawable(getResources().getDrawable(R.drawable.dots_5));
                walkThroughText.setText(getResources().getString(R.string.walk_through_5));
                break;
        }

    }
}
