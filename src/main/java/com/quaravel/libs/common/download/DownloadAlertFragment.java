/*
 * Builds a bottom-styled dialog that asks whether to download a file from a publisher. Its
 * arguments supply the file id, fileMd5, url and publisher details; the tip text highlights part
 * of the publisher line, and the button label gets the file size, fetched away from the main
 * thread. Tapping the button dismisses the dialog and passes the file to the parent fragment or
 * activity that implements BigImageViewer. The size request is disposed in onDestroyView.
 */
package com.quaravel.libs.common.download;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.quaravel.libs.common.R;
import com.quaravel.libs.common.binding.ViewEvents;
import com.quaravel.libs.common.glide.ImageLoader;
import com.quaravel.libs.common.utils.FileUtils;
import com.quaravel.libs.common.utils.NetUtils;
import com.quaravel.libs.common.utils.ScreenUtils;
import com.quaravel.libs.common.viewbigimage.BigImageViewer;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 下载提示
 */
public class DownloadAlertFragment extends DialogFragment {
    /**
     * Holds the file-size subscription so onDestroyView can dispose it.
     */
    io.reactivex.disposables.Disposable disposable;

    private int avatarSize;

    private TextView publisherText;
    private ImageView publisherImage;
    private TextView downloadButton;

    private String fileId = "";
    private String fileMd5 = "";
    private String fileUrl = "";

    /**
     * 发布者名称
     */
    private String publisherName = "";

    /**
     * 发布者头像URL
     */
    private String publisherUrl = "";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 96.6 px becomes
        // 97.1 and then 97.
        avatarSize = (int) (getActivity().getResources().getDimension(R.dimen.dp35) + 0.5f);

        // getArguments must not be null; a missing key gives null and overwrites the empty-string
        // default.
        fileId = getArguments().getString("id");
        fileMd5 = getArguments().getString("dm");
        fileUrl = getArguments().getString("url");
        publisherName = getArguments().getString("publisherName");
        publisherUrl = getArguments().getString("publisherUrl");
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_download_alert, null, false);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is three quarters of the screen width. Example: a screen 1080 px wide
            // gives 810.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.75);
            dialogWindow.setAttributes(lp);
        }

        publisherImage = contentView.findViewById(R.id.iv_publisher);
        publisherText = contentView.findViewById(R.id.tv_publisher);
        downloadButton = contentView.findViewById(R.id.tv_download);
        showPublisherTip();
        loadDownloadText();
        //加载发布者头像
        ImageLoader.loadImage(publisherUrl, publisherImage, avatarSize);

        ViewEvents.bindClick(downloadButton, getActivity(), () -> dismissAndCallback());
        return dialog;
    }

    /**
     * 关闭弹窗并回调下载
     */
    private void dismissAndCallback() {
        // The parent fragment is checked before the activity; if neither implements
        // BigImageViewer, the click does nothing and the dialog stays open.
        if (getParentFragment() instanceof BigImageViewer) {
            dismiss();
            ((BigImageViewer) getParentFragment()).onDownloadClick(fileId, fileMd5, fileUrl);
        } else if (getActivity() instanceof BigImageViewer) {
            dismiss();
            ((BigImageViewer) getActivity()).onDownloadClick(fileId, fileMd5, fileUrl);
        }
    }

    //显示提示的发布者
    private void showPublisherTip() {
        String text = String.format(getResources().getString(R.string.donwload_tip_title), publisherName);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_1882FB));
        // Colours from index 3 up to, but not including, the last two characters. Example: a
        // 10-character text colours indexes 3 to 7; a text shorter than 5 characters makes setSpan
        // throw.
        ssb.setSpan(foregroundColorSpan, 3, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        publisherText.setText(ssb);
    }


    //显示下载按钮上的文字
    private void loadDownloadText() {
        // The content-length request runs on an IO thread, and the formatted size is delivered on
        // the main thread.
        disposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                //在这里进行网络请求获取文件大小
                String fileSize = FileUtils.formatFileSize(NetUtils.getContentLength(fileUrl));
                //将文件大小发射出去
                emitter.onNext(fileSize);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn((io.reactivex.android.schedulers.AndroidSchedulers.mainThread()))
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        // The raw Consumer receives Object, so the value is cast back to the
                        // String emitted above.
                        String fileSize = (String) value;
                        showDownloadButtonText(fileSize);
                    }

                    //显示按钮文字
                    public void showDownloadButtonText(String fileSize) throws Exception {
                        String text = String.format(getResources().getString(R.string.donwload_button_text), fileSize);
                        downloadButton.setText(text);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object value) throws Exception {
                        // Any failure is ignored, so the button keeps the text from its layout.
                        Throwable throwable = (Throwable) value;
                        onLoadError(throwable);
                    }

                    //获取文件大小失败时忽略
                    public void onLoadError(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a late size result from writing to the button after the view is
        // gone.
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            disposable = null;
        }
    }

}
