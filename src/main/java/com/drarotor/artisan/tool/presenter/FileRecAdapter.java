/*
 * Recycler adapter for an attachment list. Each row shows a FileRecBean's name and a readable
 * size, an optional delete icon that drops the bean from the list, and an open icon that fires an
 * ACTION_VIEW intent. A bean with a local File is opened through the app's FileProvider content
 * URI; otherwise it is opened through the server image URL built from its id.
 */
package com.drarotor.artisan.tool.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarotor.artisan.R;
import com.drarotor.artisan.tool.bean.FileRecBean;
import com.drarotor.artisan.tool.view.FileRecViewHolder;
import com.wusy.wusylibrary.base.BaseActivity;
import com.wusy.wusylibrary.base.BaseRecyclerAdapter;
import com.zaltarix.pad.data.net.http.UrlForOkhttp;

/**
 * 附件列表：文件名、大小，点打开查看（本地文件或服务器上的），可删除
 */
public class FileRecAdapter extends BaseRecyclerAdapter<FileRecBean> {
    /**
     * Activity used for the FileProvider authority, for starting the viewer and for toasts.
     */
    private final BaseActivity mA;
    /**
     * When false the delete icon is hidden; the setter does not refresh, so the change shows only
     * on rows bound afterwards.
     */
    private boolean showDeleteBtn = true;

    public FileRecAdapter(Context context, BaseActivity mA) {
        super(context);
        this.mA = mA;
    }

    public boolean getShowDeleteBtn() {
        return showDeleteBtn;
    }

    public void setShowDeleteBtn(boolean showDeleteBtn) {
        this.showDeleteBtn = showDeleteBtn;
    }

    @Override
    public RecyclerView.ViewHolder onMyCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileRecViewHolder(LayoutInflater.from(context).inflate(R.layout.item_file_rec, parent, false));
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FileRecViewHolder)) return;
        final FileRecViewHolder h = (FileRecViewHolder) holder;
        final FileRecBean bean = list.get(position);
        h.getTvName().setText(bean.getFileName());
        h.getTvSize().setText(size(bean.getFileSize()));
        h.getIvDelete().setVisibility(showDeleteBtn ? View.VISIBLE : View.GONE);
        h.getIvDelete().setOnClickListener(v -> {
            // Removes by object rather than by index, so a position that shifted after earlier
            // deletions cannot remove the wrong row.
            list.remove(bean);
            notifyDataSetChanged();
        });
        h.getIvOpenFile().setOnClickListener(v -> {
            Uri uri = bean.getFile() != null
                    ? FileProvider.getUriForFile(mA, mA.getPackageName() + ".fileprovider", bean.getFile())
                    : Uri.parse(UrlForOkhttp.INSTANCE.getImageURL(bean.getId()));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Other apps cannot read a FileProvider content URI without this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                mA.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                mA.showToast("没有可打开该文件的应用");
            }
        });
    }

    /** 文件大小：B、KB、MB */
    private static String size(long bytes) {
        // Sizes step by 1024 with one decimal: 1536 bytes gives 1.5KB and 1048576 gives 1.0MB.
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(java.util.Locale.CHINA, "%.1fKB", bytes / 1024f);
        return String.format(java.util.Locale.CHINA, "%.1fMB", bytes / 1024f / 1024f);
    }
}
