/*
 * Inflates a bottom sheet layout for a single request and its response, and keeps typed references
 * to its LinearLayout root and eight children. Those children are texts for the method, URL, body,
 * body title, time and params title, plus two LinearLayouts for headers and params. The class has
 * no bind() method, so inflate() is the only way to build it. inflate() creates the tree, checks
 * each required id in order and calls the constructor only after all are found. A missing child
 * throws a NullPointerException naming the first absent id, so a built instance never holds a null
 * field.
 */
package br.com.bradafen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.widgets.TextViewPlus;

public final class BottomSheetResponseFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final TextView bodyTitle;

  @NonNull
  public final TextView method;

  @NonNull
  public final TextView requestBody;

  @NonNull
  public final TextViewPlus requestUrl;

  @NonNull
  public final LinearLayout responseHeaders;

  @NonNull
  public final LinearLayout responseParams;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView titleParams;

  /**
   * Declared last but assigned first in the constructor, and returned by getRoot().
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * rootView is the first parameter even though it is declared last. Six parameters share the
   * TextView type, so callers must keep this exact order.
   */
  public BottomSheetResponseFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyTitle, @NonNull TextView method, @NonNull TextView requestBody,
      @NonNull TextViewPlus requestUrl, @NonNull LinearLayout responseHeaders,
      @NonNull LinearLayout responseParams, @NonNull TextView time,
      @NonNull TextView titleParams) {
    this.rootView = rootView;
    this.bodyTitle = bodyTitle;
    this.method = method;
    this.requestBody = requestBody;
    this.requestUrl = requestUrl;
    this.responseHeaders = responseHeaders;
    this.responseParams = responseParams;
    this.time = time;
    this.titleParams = titleParams;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the final root set in the constructor.
    return rootView;
  }

  @NonNull
  public static BottomSheetResponseFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null root means no container layout params and no attachment. The caller must add
    // getRoot() to a parent.
    View rootView = inflater.inflate(R.layout.bottom_sheet_response_fragment_layout, null, false);
    // id keeps the first required child that could not be found
    int id;
    // Eight ids are checked from body_title to title_params. If several are absent, only the first
    // in this order is reported.
    missingId: {
      id = R.id.body_title;
      TextView bodyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.method;
      TextView method = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (method == null) {
        break missingId;
      }

      id = R.id.request_body;
      TextView requestBody = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (requestBody == null) {
        break missingId;
      }

      id = R.id.request_url;
      // request_url must be a TextViewPlus, unlike the plain TextViews around it. Each explicit
      // cast throws ClassCastException on a type mismatch.
      TextViewPlus requestUrl = (TextViewPlus) ViewBindings.findChildViewById(rootView, id);
      if (requestUrl == null) {
        break missingId;
      }

      id = R.id.response_headers;
      // response_headers and response_params must both be LinearLayouts.
      LinearLayout responseHeaders = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (responseHeaders == null) {
        break missingId;
      }

      id = R.id.response_params;
      LinearLayout responseParams = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (responseParams == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title_params;
      TextView titleParams = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleParams == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BottomSheetResponseFragmentLayoutBinding((LinearLayout) rootView, bodyTitle,
          method, requestBody, requestUrl, responseHeaders, responseParams, time, titleParams);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
