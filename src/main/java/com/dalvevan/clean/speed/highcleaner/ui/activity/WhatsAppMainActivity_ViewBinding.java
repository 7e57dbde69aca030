/*
 * Connects the views of WhatsAppMainActivity's layout to that activity's fields and wires its
 * input callbacks, then tears both down again. The constructor looks up each view by resource id
 * inside a source view and stores the progress bars, checkboxes and text views into the activity.
 * It also attaches listeners: every category checkbox reports to changeChecked, the main button
 * calls clean, and the back row and each category row call back or an open…Activity method. Views
 * that carry listeners are also kept in this object's own fields, because unbind needs them to
 * detach the listeners after it has nulled the activity's fields. unbind works once per instance;
 * a second call throws.
 */
package com.dalvevan.clean.speed.highcleaner.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvevan.clean.speed.highcleaner.R;

public class WhatsAppMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being populated; set by the constructor and nulled by unbind, which uses null
   * here to detect a repeated call.
   */
  private WhatsAppMainActivity target;

  /**
   * Each view* field keeps one view that received a listener, so unbind can remove that listener
   * even for views bound only for a click (rl_back and the ll_* rows), which have no field on the
   * activity.
   */
  private View viewCheckDatabases;

  private View viewCheckImages;

  private View viewCheckAudios;

  private View viewCheckVideos;

  private View viewCheckProfile;

  private View viewCheckWallpapers;

  private View viewCheckVoices;

  private View viewCheckDocuments;

  /**
   * Same view that is stored into target.whatsappButton; held separately because unbind clears the
   * activity's field before it detaches the click listener.
   */
  private View viewWhatsappButton;

  private View viewRlBack;

  private View viewLlImages;

  private View viewLlAudios;

  private View viewLlVideos;

  private View viewLlProfile;

  private View viewLlWallpapers;

  private View viewLlVoices;

  private View viewLlDocuments;

  /**
   * Convenience form for binding straight to an activity: uses its window's decor view as the
   * root, so the content view must already be set or the required lookups below fail.
   */
  public WhatsAppMainActivity_ViewBinding(WhatsAppMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup runs against source; each find call throws an exception naming the quoted field
   * or method if the id is missing or the view has the wrong type, so a layout lacking any of
   * these ids fails here rather than later with a null field.
   */
  public WhatsAppMainActivity_ViewBinding(final WhatsAppMainActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each view that also needs a listener, so one instance can be
    // cast for the field, remembered in a view* field, and given its callback.
    View view;
    // Eight progress bars, one per category, in the same order as the checkboxes and the
    // file-count labels below.
    target.prDatabases = Utils.findRequiredViewAsType(source, R.id.pr_databases, "field 'prDatabases'", ProgressBar.class);
    target.prImages = Utils.findRequiredViewAsType(source, R.id.pr_images, "field 'prImages'", ProgressBar.class);
    target.prAudios = Utils.findRequiredViewAsType(source, R.id.pr_audios, "field 'prAudios'", ProgressBar.class);
    target.prVideos = Utils.findRequiredViewAsType(source, R.id.pr_videos, "field 'prVideos'", ProgressBar.class);
    target.prProfile = Utils.findRequiredViewAsType(source, R.id.pr_profile, "field 'prProfile'", ProgressBar.class);
    target.prWallpapers = Utils.findRequiredViewAsType(source, R.id.pr_wallpapers, "field 'prWallpapers'", ProgressBar.class);
    target.prVoices = Utils.findRequiredViewAsType(source, R.id.pr_voices, "field 'prVoices'", ProgressBar.class);
    target.prDocuments = Utils.findRequiredViewAsType(source, R.id.pr_documents, "field 'prDocuments'", ProgressBar.class);
    // Required lookup first, then castView to CheckBox for the field; the description names both
    // the field and changeChecked so a failure message points at either binding.
    view = Utils.findRequiredView(source, R.id.check_databases, "field 'checkDatabases' and method 'changeChecked'");
    target.checkDatabases = Utils.castView(view, R.id.check_databases, "field 'checkDatabases'", CheckBox.class);
    viewCheckDatabases = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        // castParam narrows the CompoundButton argument to CheckBox to match changeChecked's
        // parameter; all eight checkboxes route to this one method, so it can tell them apart only
        // by the button and the checked flag it receives.
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    // The same pattern repeats for images, audios, videos, profile, wallpapers, voices and
    // documents; only the id, the field and the remembered view differ.
    view = Utils.findRequiredView(source, R.id.check_images, "field 'checkImages' and method 'changeChecked'");
    target.checkImages = Utils.castView(view, R.id.check_images, "field 'checkImages'", CheckBox.class);
    viewCheckImages = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_audios, "field 'checkAudios' and method 'changeChecked'");
    target.checkAudios = Utils.castView(view, R.id.check_audios, "field 'checkAudios'", CheckBox.class);
    viewCheckAudios = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_videos, "field 'checkVideos' and method 'changeChecked'");
    target.checkVideos = Utils.castView(view, R.id.check_videos, "field 'checkVideos'", CheckBox.class);
    viewCheckVideos = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_profile, "field 'checkProfile' and method 'changeChecked'");
    target.checkProfile = Utils.castView(view, R.id.check_profile, "field 'checkProfile'", CheckBox.class);
    viewCheckProfile = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_wallpapers, "field 'checkWallpapers' and method 'changeChecked'");
    target.checkWallpapers = Utils.castView(view, R.id.check_wallpapers, "field 'checkWallpapers'", CheckBox.class);
    viewCheckWallpapers = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_voices, "field 'checkVoices' and method 'changeChecked'");
    target.checkVoices = Utils.castView(view, R.id.check_voices, "field 'checkVoices'", CheckBox.class);
    viewCheckVoices = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_documents, "field 'checkDocuments' and method 'changeChecked'");
    target.checkDocuments = Utils.castView(view, R.id.check_documents, "field 'checkDocuments'", CheckBox.class);
    viewCheckDocuments = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(
        CompoundButton button,
        boolean checked
      ) {
        target.changeChecked(Utils.castParam(button, "onCheckedChanged", 0, "changeChecked", 0, CheckBox.class), checked);
      }
    });
    // Per-category file-count labels, bound without listeners, so unbind only has to null them.
    target.tvDatabaseFiles = Utils.findRequiredViewAsType(source, R.id.tv_databases_files, "field 'tvDatabaseFiles'", TextView.class);
    target.tvImagesFiles = Utils.findRequiredViewAsType(source, R.id.tv_images_files, "field 'tvImagesFiles'", TextView.class);
    target.tvAudiosFiles = Utils.findRequiredViewAsType(source, R.id.tv_audios_files, "field 'tvAudiosFiles'", TextView.class);
    target.tvVideosFiles = Utils.findRequiredViewAsType(source, R.id.tv_videos_files, "field 'tvVideosFiles'", TextView.class);
    target.tvProfileFiles = Utils.findRequiredViewAsType(source, R.id.tv_profile_files, "field 'tvProfileFiles'", TextView.class);
    target.tvWallpapersFiles = Utils.findRequiredViewAsType(source, R.id.tv_wallpapers_files, "field 'tvWallpapersFiles'", TextView.class);
    target.tvVoicesFiles = Utils.findRequiredViewAsType(source, R.id.tv_voices_files, "field 'tvVoicesFiles'", TextView.class);
    target.tvDocumentsFiles = Utils.findRequiredViewAsType(source, R.id.tv_documents_files, "field 'tvDocumentsFiles'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvProcessing = Utils.findRequiredViewAsType(source, R.id.tv_processing, "field 'tvProcessing'", TextView.class);
    // countFilesFound comes from the id selected, not an id named after the field; selectedLayout
    // right after is kept as a plain View with no cast.
    target.countFilesFound = Utils.findRequiredViewAsType(source, R.id.selected, "field 'countFilesFound'", TextView.class);
    target.selectedLayout = Utils.findRequiredView(source, R.id.selected_layout, "field 'selectedLayout'");
    // The main action button is both a field and a click target whose handler is clean.
    view = Utils.findRequiredView(source, R.id.whatsapp_button, "field 'whatsappButton' and method 'clean'");
    target.whatsappButton = Utils.castView(view, R.id.whatsapp_button, "field 'whatsappButton'", TextView.class);
    viewWhatsappButton = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread has run
    // again, so a burst of rapid taps reaches clean once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clean();
      }
    });
    // rl_back and the ll_* rows below are looked up only to receive click handlers; no activity
    // field is set, so the view* field is the only reference kept to them.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    viewRlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    // Each category row opens its own screen through the matching open…Activity method on the
    // target.
    view = Utils.findRequiredView(source, R.id.ll_images, "method 'openImagesActivity'");
    viewLlImages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openImagesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_audios, "method 'openAudiosActivity'");
    viewLlAudios = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openAudiosActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_videos, "method 'openVideosActivity'");
    viewLlVideos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openVideosActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_profile, "method 'openProfileActivity'");
    viewLlProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openProfileActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallpapers, "method 'openWallpapersActivity'");
    viewLlWallpapers = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openWallpapersActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_voices, "method 'openVoicesActivity'");
    viewLlVoices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openVoicesActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_documents, "method 'openDocumentsActivity'");
    viewLlDocuments = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openDocumentsActivity();
      }
    });
  }

  /**
   * Nulls every view field on the activity, then detaches each listener through the remembered
   * views and drops those as well. Removing listeners matters because the anonymous listeners
   * capture the activity through the final target parameter, so leaving them on the views would
   * keep the activity reachable.
   */
  @Override
  public void unbind() {
    WhatsAppMainActivity target = this.target;
    // A second call finds target already null and throws instead of running the teardown again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so the guard still holds for any later call even if a step
    // here throws.
    this.target = null;

    // Fields are nulled in the same groups they were bound in: progress bars, checkboxes, labels,
    // then the layout and the button.
    target.prDatabases = null;
    target.prImages = null;
    target.prAudios = null;
    target.prVideos = null;
    target.prProfile = null;
    target.prWallpapers = null;
    target.prVoices = null;
    target.prDocuments = null;
    target.checkDatabases = null;
    target.checkImages = null;
    target.checkAudios = null;
    target.checkVideos = null;
    target.checkProfile = null;
    target.checkWallpapers = null;
    target.checkVoices = null;
    target.checkDocuments = null;
    target.tvDatabaseFiles = null;
    target.tvImagesFiles = null;
    target.tvAudiosFiles = null;
    target.tvVideosFiles = null;
    target.tvProfileFiles = null;
    target.tvWallpapersFiles = null;
    target.tvVoicesFiles = null;
    target.tvDocumentsFiles = null;
    target.tvPackage = null;
    target.tvSize = null;
    target.tvSign = null;
    target.tvProcessing = null;
    target.countFilesFound = null;
    target.selectedLayout = null;
    target.whatsappButton = null;

    ((CompoundButton) viewCheckDatabases).setOnCheckedChangeListener(null);
    // Each checkbox needs the cast back to CompoundButton to reach setOnCheckedChangeListener,
    // because the view* fields are typed as plain View.
    viewCheckDatabases = null;
    ((CompoundButton) viewCheckImages).setOnCheckedChangeListener(null);
    viewCheckImages = null;
    ((CompoundButton) viewCheckAudios).setOnCheckedChangeListener(null);
    viewCheckAudios = null;
    ((CompoundButton) viewCheckVideos).setOnCheckedChangeListener(null);
    viewCheckVideos = null;
    ((CompoundButton) viewCheckProfile).setOnCheckedChangeListener(null);
    viewCheckProfile = null;
    ((CompoundButton) viewCheckWallpapers).setOnCheckedChangeListener(null);
    viewCheckWallpapers = null;
    ((CompoundButton) viewCheckVoices).setOnCheckedChangeListener(null);
    viewCheckVoices = null;
    ((CompoundButton) viewCheckDocuments).setOnCheckedChangeListener(null);
    viewCheckDocuments = null;
    // Click listeners are removed with setOnClickListener(null) for the main button, the back row
    // and the seven category rows.
    viewWhatsappButton.setOnClickListener(null);
    viewWhatsappButton = null;
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewLlImages.setOnClickListener(null);
    viewLlImages = null;
    viewLlAudios.setOnClickListener(null);
    viewLlAudios = null;
    viewLlVideos.setOnClickListener(null);
    viewLlVideos = null;
    viewLlProfile.setOnClickListener(null);
    viewLlProfile = null;
    viewLlWallpapers.setOnClickListener(null);
    viewLlWallpapers = null;
    viewLlVoices.setOnClickListener(null);
    viewLlVoices = null;
    viewLlDocuments.setOnClickListener(null);
    viewLlDocuments = null;
  }
}
