/*
 * Abstract base binding that holds the ten views of a chat screen as public final fields. A
 * subclass passes each view, taken from its mapped bindings array, into the constructor, and the
 * fields are fixed from then on.
 */
package com.rensarix.octopus_street.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.octopus_street.view.VoiceRecordView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class AbstractChatBinding extends ViewDataBinding {

  @NonNull
  public final ImageView albumImage;

  @NonNull
  public final EditText chatEditMessage;

  @NonNull
  public final RecyclerView chatMessageRecyclerView;

  @NonNull
  public final TextView chatVoiceMessage;

  /**
   * In LanzhiStreetChatBinding this field is filled from the view with id mSmartRefreshLayout, so
   * the field name does not match the id.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView sendButton;

  /**
   * Typed as a plain View; the subclass fills it from the status_bar_view id.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final ImageView telephoneImage;

  @NonNull
  public final VoiceRecordView voiceRecordView;

  @NonNull
  public final ImageView voiceTextImage;

  /**
   * Subclasses must pass views in exactly this parameter order. LanzhiStreetChatBinding, for
   * example, passes slot 9 for albumImage first and slot 6 for voiceTextImage last; a reordered
   * cast would store the wrong view or throw ClassCastException.
   */
  protected AbstractChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView albumImage, EditText chatEditMessage, RecyclerView chatMessageRecyclerView,
      TextView chatVoiceMessage, 
      SmartRefreshLayout refreshLayout, TextView sendButton, View statusBarView,
      ImageView telephoneImage, VoiceRecordView voiceRecordView, ImageView voiceTextImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumImage = albumImage;
    this.chatEditMessage = chatEditMessage;
    this.chatMessageRecyclerView = chatMessageRecyclerView;
    this.chatVoiceMessage = chatVoiceMessage;
    this.refreshLayout = refreshLayout;
    this.sendButton = sendButton;
    this.statusBarView = statusBarView;
    this.telephoneImage = telephoneImage;
    this.voiceRecordView = voiceRecordView;
    this.voiceTextImage = voiceTextImage;
  }
}
