/*
 * Shows a list of books, each row with a name and an icon. A row first takes the bitmap held by
 * its model. When the model names a thumbnail path, that bitmap is replaced by an image decrypted
 * through the app's content provider from under the content root. getCount and getView read a list
 * field that notifyDataSetChanged(List) can swap.
 */
package com.evvalor.educomp.smartclasspro.ctsadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.educomp.R;
import com.evvalor.educomp.core.FliplearnApp;
import com.evvalor.educomp.smartclasspro.ajussal.spi.ContentProvider;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.constants.ContentPaths;
import com.evvalor.educomp.smartclasspro.ctsapplib.educomp.utils.ThumbnailsUtils;
import com.evvalor.educomp.smartclasspro.model.BooksModel;

import java.util.List;

public class CTSBooksAdapter extends ArrayAdapter<BooksModel> {

  private static final int layout = R.layout.list_item_books;
  private ThumbnailsUtils mThumbnailsUtils;
  private LayoutInflater inflator;
  private int lastPosition = -1;
  private List<BooksModel> arrBooksData;
  private Activity mActivity;

  public CTSBooksAdapter(Activity activity, int resource, List<BooksModel> objects) {
    super(activity, resource, objects);
    this.mActivity = activity;
    inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mThumbnailsUtils = new ThumbnailsUtils(activity);
    arrBooksData = objects;
  }

  /**
   * Replaces the list that getCount and getView read. getItem is not overridden, so it still reads
   * the list handed to the constructor.
   */
  public void notifyDataSetChanged(List<BooksModel> objects) {
    this.arrBooksData = objects;
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // A null list shows zero rows instead of failing.
    return arrBooksData == null ? 0 : arrBooksData.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    Holder holder;
    // Only new rows are inflated and given a holder; recycled rows reuse the holder stored in
    // their tag.
    if (v == null) {
      v = inflator.inflate(R.layout.list_item_books, null);
      holder = new Holder(v);
      v.setTag(holder);
    } else {
      holder = (Holder) v.getTag();
    }

    BooksModel bookData = arrBooksData.get(position);
    // The model's bitmap is set first, so a row keeps an image when there is no thumbnail path or
    // decryption throws.
    holder.ivBookIcon.setImageBitmap(bookData.getmBitmap());
    holder.tvBookDisplayName.setText(bookData.getBookName());
    if (bookData.getBookThumbnail() != null) {

      ContentProvider contentProvide = ((FliplearnApp) mActivity.getApplication())
          .getContentProvider();
      byte[] thumbnail = null;
      try {
        // The path is the content root directory joined directly with the book's relative
        // thumbnail path.
        thumbnail = contentProvide.getDecryptedData(
            ContentPaths.getContentRootDir() + bookData.getBookThumbnail());
        if (thumbnail != null) {
          // decodeByteArray returns null for bytes that are not an image, and setting that null
          // clears the icon.
          Bitmap image = BitmapFactory.decodeByteArray(thumbnail, 0, thumbnail.length);
          holder.ivBookIcon.setImageBitmap(image);
        }
      } catch (com.evvalor.educomp.smartclasspro.ajussal.exceptions.SecurityException e) {
        e.printStackTrace();
      }

    }

    return v;
  }

  class Holder {

    public ImageView ivBookIcon;
    public TextView tvName;
    public TextView tvBookDisplayName;

    public Holder(View itemView) {
      tvName = (TextView) itemView.findViewById(R.id.tvBookName);
      tvBookDisplayName = (TextView) itemView.findViewById(R.id.tvBookDisplayName);
      ivBookIcon = (ImageView) itemView.findViewById(R.id.ivBookIcon);
    }

  }
  /**
   * Decodes the file with default options; a path that is missing or not an image yields null and
   * leaves the view blank.
   */
  public void setImageBitmap(String filePath,ImageView ivIcon){
    BitmapFactory.Options options=new BitmapFactory.Options();
    Bitmap bitmap= BitmapFactory.decodeFile(filePath,options);
    ivIcon.setImageBitmap(bitmap);
  }
}
