/*
 * Holds typed references to the views of the activity_main layout, so callers reach them through
 * fields instead of repeated id lookups. A caller gets an instance from either inflate method,
 * which inflates the layout and hands the new root to bind, or by calling bind directly on a root
 * that is already inflated. bind looks up each required child by id, stops at the first one it
 * cannot find, and throws NullPointerException naming that view. Otherwise it passes every
 * reference to the private constructor. An instance holds no state beyond these final references,
 * which point to the view objects living in the hierarchy.
 */
package pl.daldaro.ghostremove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import pl.daldaro.ghostremove.R;

/**
 * The binding class for the "activity_main" layout.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is the same object as mainViewLayout, because bind casts the
   * root itself for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four blanker fields are typed only as plain View, since bind narrows them no further.
   * Callers that need a subclass must cast them themselves.
   */
  @NonNull
  public final View animationBlankerBottom;

  @NonNull
  public final View animationBlankerLeft;

  @NonNull
  public final View animationBlankerRight;

  @NonNull
  public final View animationBlankerTop;

  /**
   * Typed as plain View, like the other two animationView fields. A view of any class under this
   * id satisfies bind.
   */
  @NonNull
  public final View animationViewPion;

  @NonNull
  public final View animationViewPoziom;

  @NonNull
  public final View animationViewSquare;

  /**
   * Each numbered button layout is paired with the text view of the same number, and bind looks up
   * each pair layout first, then text view.
   */
  @NonNull
  public final ConstraintLayout button1Layout;

  @NonNull
  public final TextView button1TextView;

  @NonNull
  public final ConstraintLayout button2Layout;

  @NonNull
  public final TextView button2TextView;

  @NonNull
  public final ConstraintLayout button3Layout;

  @NonNull
  public final TextView button3TextView;

  @NonNull
  public final ConstraintLayout button4Layout;

  @NonNull
  public final TextView button4TextView;

  @NonNull
  public final ConstraintLayout button5Layout;

  @NonNull
  public final TextView button5TextView;

  @NonNull
  public final ConstraintLayout button6Layout;

  @NonNull
  public final TextView button6TextView;

  @NonNull
  public final ConstraintLayout buttonsInnerLayout;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  /**
   * Declared as MaterialButton, so the layout must put a MaterialButton or a subclass under this
   * id. Any other class fails at the assignment in bind rather than on the missing-id path.
   */
  @NonNull
  public final MaterialButton counerTextButton;

  /**
   * Not a separate child. bind assigns the cast root view here, so this field and getRoot return
   * the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainViewLayout;

  @NonNull
  public final ImageView noWatchImageView;

  @NonNull
  public final MaterialButton playColorsButton;

  @NonNull
  public final MaterialButton playColorsNoiseButton;

  @NonNull
  public final MaterialButton playGreyTestButton;

  @NonNull
  public final MaterialButton playSequenceButton;

  @NonNull
  public final MaterialButton playWhite30Button;

  @NonNull
  public final MaterialButton playWhite60Button;

  /**
   * Typed as ProgressBar, so the view under this id must be a ProgressBar or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final ProgressBar progressBarWatch;

  @NonNull
  public final MaterialButton stopPlayButton;

  @NonNull
  public final ConstraintLayout watchImageLayout;

  @NonNull
  public final ImageView watchImageMaskaView;

  @NonNull
  public final ImageView watchImageView;

  @NonNull
  public final ConstraintLayout watchLayout;

  @NonNull
  public final TextView watchStatusTextView;

  /**
   * Only bind calls this constructor. Arguments are positional and follow field order, and many
   * neighbours share a type, so a reordered argument list would still compile while wiring the
   * wrong view to a field.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View animationBlankerBottom, @NonNull View animationBlankerLeft,
      @NonNull View animationBlankerRight, @NonNull View animationBlankerTop,
      @NonNull View animationViewPion, @NonNull View animationViewPoziom,
      @NonNull View animationViewSquare, @NonNull ConstraintLayout button1Layout,
      @NonNull TextView button1TextView, @NonNull ConstraintLayout button2Layout,
      @NonNull TextView button2TextView, @NonNull ConstraintLayout button3Layout,
      @NonNull TextView button3TextView, @NonNull ConstraintLayout button4Layout,
      @NonNull TextView button4TextView, @NonNull ConstraintLayout button5Layout,
      @NonNull TextView button5TextView, @NonNull ConstraintLayout button6Layout,
      @NonNull TextView button6TextView, @NonNull ConstraintLayout buttonsInnerLayout,
      @NonNull ConstraintLayout buttonsLayout, @NonNull MaterialButton counerTextButton,
      @NonNull ConstraintLayout mainViewLayout, @NonNull ImageView noWatchImageView,
      @NonNull MaterialButton playColorsButton, @NonNull MaterialButton playColorsNoiseButton,
      @NonNull MaterialButton playGreyTestButton, @NonNull MaterialButton playSequenceButton,
      @NonNull MaterialButton playWhite30Button, @NonNull MaterialButton playWhite60Button,
      @NonNull ProgressBar progressBarWatch, @NonNull MaterialButton stopPlayButton,
      @NonNull ConstraintLayout watchImageLayout, @NonNull ImageView watchImageMaskaView,
      @NonNull ImageView watchImageView, @NonNull ConstraintLayout watchLayout,
      @NonNull TextView watchStatusTextView) {
    // Plain assignments with no checks, because bind has already turned every null lookup into an
    // exception before reaching this point.
    this.rootView = rootView;
    this.animationBlankerBottom = animationBlankerBottom;
    this.animationBlankerLeft = animationBlankerLeft;
    this.animationBlankerRight = animationBlankerRight;
    this.animationBlankerTop = animationBlankerTop;
    this.animationViewPion = animationViewPion;
    this.animationViewPoziom = animationViewPoziom;
    this.animationViewSquare = animationViewSquare;
    this.button1Layout = button1Layout;
    this.button1TextView = button1TextView;
    this.button2Layout = button2Layout;
    this.button2TextView = button2TextView;
    this.button3Layout = button3Layout;
    this.button3TextView = button3TextView;
    this.button4Layout = button4Layout;
    this.button4TextView = button4TextView;
    this.button5Layout = button5Layout;
    this.button5TextView = button5TextView;
    this.button6Layout = button6Layout;
    this.button6TextView = button6TextView;
    this.buttonsInnerLayout = buttonsInnerLayout;
    this.buttonsLayout = buttonsLayout;
    this.counerTextButton = counerTextButton;
    this.mainViewLayout = mainViewLayout;
    this.noWatchImageView = noWatchImageView;
    this.playColorsButton = playColorsButton;
    this.playColorsNoiseButton = playColorsNoiseButton;
    this.playGreyTestButton = playGreyTestButton;
    this.playSequenceButton = playSequenceButton;
    this.playWhite30Button = playWhite30Button;
    this.playWhite60Button = playWhite60Button;
    this.progressBarWatch = progressBarWatch;
    this.stopPlayButton = stopPlayButton;
    this.watchImageLayout = watchImageLayout;
    this.watchImageMaskaView = watchImageMaskaView;
    this.watchImageView = watchImageView;
    this.watchLayout = watchLayout;
    this.watchStatusTextView = watchStatusTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind captured. With the single-argument inflate, this view has no
    // parent until the caller attaches it.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the inflater resolves the root's layout
    // params without a parent and the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater uses parent only for layout params. With true,
    // LayoutInflater would return the parent rather than the layout root, and bind would then
    // receive the wrong view.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent needs a non-null parent. With null, parent.addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attachment, so a lookup failure throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by resource name.
    int id;
    // Labeled block: any failed lookup breaks out to the code after the block, where the last id
    // assigned names the missing view. Lookups run in field order, so only the first missing view
    // is reported. For example, if both button3Layout and watchLayout are absent, id still holds
    // R.id.button3Layout at the break, and the message names that one.
    missingId: {
      id = R.id.animationBlankerBottom;
      // findChildViewById returns null when no view under rootView carries this id, and that null
      // is what triggers the break below.
      View animationBlankerBottom = ViewBindings.findChildViewById(rootView, id);
      if (animationBlankerBottom == null) {
        break missingId;
      }

      id = R.id.animationBlankerLeft;
      View animationBlankerLeft = ViewBindings.findChildViewById(rootView, id);
      if (animationBlankerLeft == null) {
        break missingId;
      }

      id = R.id.animationBlankerRight;
      View animationBlankerRight = ViewBindings.findChildViewById(rootView, id);
      if (animationBlankerRight == null) {
        break missingId;
      }

      id = R.id.animationBlankerTop;
      View animationBlankerTop = ViewBindings.findChildViewById(rootView, id);
      if (animationBlankerTop == null) {
        break missingId;
      }

      id = R.id.animationViewPion;
      View animationViewPion = ViewBindings.findChildViewById(rootView, id);
      if (animationViewPion == null) {
        break missingId;
      }

      id = R.id.animationViewPoziom;
      View animationViewPoziom = ViewBindings.findChildViewById(rootView, id);
      if (animationViewPoziom == null) {
        break missingId;
      }

      id = R.id.animationViewSquare;
      View animationViewSquare = ViewBindings.findChildViewById(rootView, id);
      if (animationViewSquare == null) {
        break missingId;
      }

      id = R.id.button1Layout;
      // The lookup is generic, so the found view is cast to ConstraintLayout at this assignment. A
      // view of another class under this id throws ClassCastException instead of taking the
      // missing-id path.
      ConstraintLayout button1Layout = ViewBindings.findChildViewById(rootView, id);
      if (button1Layout == null) {
        break missingId;
      }

      id = R.id.button1TextView;
      TextView button1TextView = ViewBindings.findChildViewById(rootView, id);
      if (button1TextView == null) {
        break missingId;
      }

      id = R.id.button2Layout;
      ConstraintLayout button2Layout = ViewBindings.findChildViewById(rootView, id);
      if (button2Layout == null) {
        break missingId;
      }

      id = R.id.button2TextView;
      TextView button2TextView = ViewBindings.findChildViewById(rootView, id);
      if (button2TextView == null) {
        break missingId;
      }

      id = R.id.button3Layout;
      ConstraintLayout button3Layout = ViewBindings.findChildViewById(rootView, id);
      if (button3Layout == null) {
        break missingId;
      }

      id = R.id.button3TextView;
      TextView button3TextView = ViewBindings.findChildViewById(rootView, id);
      if (button3TextView == null) {
        break missingId;
      }

      id = R.id.button4Layout;
      ConstraintLayout button4Layout = ViewBindings.findChildViewById(rootView, id);
      if (button4Layout == null) {
        break missingId;
      }

      id = R.id.button4TextView;
      TextView button4TextView = ViewBindings.findChildViewById(rootView, id);
      if (button4TextView == null) {
        break missingId;
      }

      id = R.id.button5Layout;
      ConstraintLayout button5Layout = ViewBindings.findChildViewById(rootView, id);
      if (button5Layout == null) {
        break missingId;
      }

      id = R.id.button5TextView;
      TextView button5TextView = ViewBindings.findChildViewById(rootView, id);
      if (button5TextView == null) {
        break missingId;
      }

      id = R.id.button6Layout;
      ConstraintLayout button6Layout = ViewBindings.findChildViewById(rootView, id);
      if (button6Layout == null) {
        break missingId;
      }

      id = R.id.button6TextView;
      TextView button6TextView = ViewBindings.findChildViewById(rootView, id);
      if (button6TextView == null) {
        break missingId;
      }

      id = R.id.buttonsInnerLayout;
      ConstraintLayout buttonsInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsInnerLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.counerTextButton;
      MaterialButton counerTextButton = ViewBindings.findChildViewById(rootView, id);
      if (counerTextButton == null) {
        break missingId;
      }

      // The root itself is used instead of a lookup, so id is not updated here. rootView must be a
      // ConstraintLayout, or this cast throws ClassCastException.
      ConstraintLayout mainViewLayout = (ConstraintLayout) rootView;

      // From here the lookups resume after the root cast. noWatchImageView is the first of the
      // ImageView fields, each of which must be an ImageView or a subclass.
      id = R.id.noWatchImageView;
      ImageView noWatchImageView = ViewBindings.findChildViewById(rootView, id);
      if (noWatchImageView == null) {
        break missingId;
      }

      id = R.id.playColorsButton;
      MaterialButton playColorsButton = ViewBindings.findChildViewById(rootView, id);
      if (playColorsButton == null) {
        break missingId;
      }

      id = R.id.playColorsNoiseButton;
      MaterialButton playColorsNoiseButton = ViewBindings.findChildViewById(rootView, id);
      if (playColorsNoiseButton == null) {
        break missingId;
      }

      id = R.id.playGreyTestButton;
      MaterialButton playGreyTestButton = ViewBindings.findChildViewById(rootView, id);
      if (playGreyTestButton == null) {
        break missingId;
      }

      id = R.id.playSequenceButton;
      MaterialButton playSequenceButton = ViewBindings.findChildViewById(rootView, id);
      if (playSequenceButton == null) {
        break missingId;
      }

      id = R.id.playWhite30Button;
      MaterialButton playWhite30Button = ViewBindings.findChildViewById(rootView, id);
      if (playWhite30Button == null) {
        break missingId;
      }

      id = R.id.playWhite60Button;
      MaterialButton playWhite60Button = ViewBindings.findChildViewById(rootView, id);
      if (playWhite60Button == null) {
        break missingId;
      }

      id = R.id.progressBarWatch;
      ProgressBar progressBarWatch = ViewBindings.findChildViewById(rootView, id);
      if (progressBarWatch == null) {
        break missingId;
      }

      id = R.id.stopPlayButton;
      MaterialButton stopPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (stopPlayButton == null) {
        break missingId;
      }

      id = R.id.watchImageLayout;
      ConstraintLayout watchImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchImageLayout == null) {
        break missingId;
      }

      id = R.id.watchImageMaskaView;
      ImageView watchImageMaskaView = ViewBindings.findChildViewById(rootView, id);
      if (watchImageMaskaView == null) {
        break missingId;
      }

      id = R.id.watchImageView;
      ImageView watchImageView = ViewBindings.findChildViewById(rootView, id);
      if (watchImageView == null) {
        break missingId;
      }

      id = R.id.watchLayout;
      ConstraintLayout watchLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchLayout == null) {
        break missingId;
      }

      id = R.id.watchStatusTextView;
      // Last lookup. If it fails, id names watchStatusTextView even though every earlier view was
      // found.
      TextView watchStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (watchStatusTextView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null, matching the
      // NonNull annotations on the fields. The root is cast again here, as it was for
      // mainViewLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, animationBlankerBottom,
          animationBlankerLeft, animationBlankerRight, animationBlankerTop, animationViewPion,
          animationViewPoziom, animationViewSquare, button1Layout, button1TextView, button2Layout,
          button2TextView, button3Layout, button3TextView, button4Layout, button4TextView,
          button5Layout, button5TextView, button6Layout, button6TextView, buttonsInnerLayout,
          buttonsLayout, counerTextButton, mainViewLayout, noWatchImageView, playColorsButton,
          playColorsNoiseButton, playGreyTestButton, playSequenceButton, playWhite30Button,
          playWhite60Button, progressBarWatch, stopPlayButton, watchImageLayout,
          watchImageMaskaView, watchImageView, watchLayout, watchStatusTextView);
    }
    // Runs only after a break. getResourceName turns the stored int id back into its full
    // package:type/entry name, so the message reads, for example, Missing required view with ID:
    // pl.daldaro.ghostremove:id/watchLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a partly bound
    // instance with empty fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
