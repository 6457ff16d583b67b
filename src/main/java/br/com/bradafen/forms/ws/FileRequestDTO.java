package br.com.bradafen.forms.ws;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;

import br.com.bradafen.framework.utils.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

public class FileRequestDTO implements Serializable {

	/**
	 * Fixed stream version, so serialized instances stay readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -434470555145631410L;
	private String base64;
    private String description;
    private String name;
    private String link;
    private long contentId;
    /**
     * Transient, so it is null after deserialization until an encode method recreates it; the
     * pattern "yyyyMMddHHmmssSS" gives 16 or 17 digits, because milliseconds print with at least
     * two digits.
     */
    private transient SimpleDateFormat sdf;
    /**
     * Holds a bare extension such as "png", not a full MIME type, or null when getMime does not
     * recognise the extension.
     */
    private String mime;
    private String Id;
    /**
     * Set only through the setLink(boolean) overload and independent of the link string.
     */
    private boolean isLink;

    public FileRequestDTO(){

    }

    public FileRequestDTO(Uri link){
        this.link = link.toString();
    }

    /**
     * Matching on the suffix is case-sensitive, so "a.png" gives "png" while "a.PNG" gives null;
     * only the five listed extensions are recognised.
     */
    private void getMime(String aPath){
        // Takes everything from the last dot, so a dot in a directory of a content URI gives a
        // long suffix that matches no case and yields null; a path with no dot also yields null.
        int dot = aPath.lastIndexOf(".");
        String tmp = dot < 0 ? "" : aPath.substring( dot );
        switch( tmp ){
            case ".jpg":
                mime = "jpg";
                break;
            case ".jpeg":
                mime = "jpeg";
                break;
            case ".png":
                mime = "png";
                break;
            case ".bmp":
                mime = "bmp";
                break;
            case ".gif":
                mime = "gif";
                break;
            default:
                mime = null;
                break;
        }
    }

    /**
     * Writes the decoded bytes to a new file with a random UUID name and a ".jpg" suffix in a
     * fixed directory; any IOException is printed and nothing is returned.
     */
    public static void saveBase64ToJpeg(String aBase64) {
        try {
            byte[] decodedString = Base64.decode(aBase64);

            File tmp = new File("/sdcard/Download/upload" + File.separator + UUID.randomUUID()+".jpg");
            tmp.createNewFile();

            FileOutputStream out = new FileOutputStream(tmp);
            out.write(decodedString);
            out.close();

            tmp.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes the bytes to a Bitmap and re-encodes them as JPEG at quality 70, whatever the input
     * format; if the bytes cannot be decoded the Bitmap is null, the compress call throws, and the
     * method returns null.
     */
    public byte[] compressBase64(byte[] aData){
        try {
            Bitmap icon = BitmapFactory.decodeByteArray( aData, 0, aData.length );
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.JPEG, 70, out);

            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Sets name to the source name with a timestamp before the extension, so "photo.jpg" becomes
     * "photo_<timestamp>.jpg"; a name without a dot makes substring throw, and this method catches
     * only UnsupportedEncodingException.
     */
    public void dumpImageMetaData(String mediaPath, final Context aContext) {
        if( mediaPath == null || mediaPath.isEmpty() ) return;

        Cursor cursor = null;

        try {
            if( mediaPath.startsWith("http") ) {
                // Takes the text from seven characters after the first "/file" up to the first
                // "?"; for ".../files/a%20b.pdf?x=1" the seven characters skip "/files/" and
                // decoding gives "a b.pdf".
                name = URLDecoder.decode(mediaPath.substring(mediaPath.indexOf("/file") + 7, mediaPath.indexOf("?")), "UTF-8");
                name = name.substring(0, name.lastIndexOf(".")) + "_" + sdf.format(Calendar.getInstance().getTime()) + name.substring(name.lastIndexOf("."));
                return;
            }

            final Uri uri = Uri.parse(mediaPath);

            // Only the first row is read, and its DISPLAY_NAME supplies the name for content URIs.
            cursor = aContext.getContentResolver().query(uri, null, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                name = name.substring(0, name.lastIndexOf(".")) + "_" + sdf.format(Calendar.getInstance().getTime()) + name.substring(name.lastIndexOf("."));

                final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (!cursor.isNull(sizeIndex)) {
                    cursor.getString(sizeIndex);
                }
            }
        } catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }finally {
            // Runs on every exit, including exceptions that escape, so an opened cursor is
            // released.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Returns base64 untouched when the link is empty or has another scheme, so a value given
     * through setBase64 survives.
     */
    public String encodeImageToBase64(final Context aContext,boolean aUseHeader) {
        if (link == null || link.isEmpty()) return base64;

        if( !link.startsWith("content://") && !link.startsWith("file://")  ) return base64;

        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            InputStream inputStream = aContext.getContentResolver().openInputStream(Uri.parse(link));

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;

            // Copies the stream in 1024-byte chunks until read returns -1.
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            byte[] imageBytes = byteBuffer.toByteArray();

            if( imageBytes == null  ) return "";

            getMime(link);
            // compressBase64 runs first, so the encoded text is the recompressed JPEG output, not
            // the file's original bytes.
            base64 = Base64.encodeBytes( compressBase64(imageBytes) );

            if( aUseHeader ) {
                // With a header, a ".jpg" link gives text starting "data:image/jpg;base64,"; when
                // the extension is not recognised, the resolver's reported type is used instead.
                base64 = "data:" + (mime != null ? "image/"+mime : aContext.getContentResolver().getType(Uri.parse(link))) + ";base64," + base64;
            }

            // Must come before dumpImageMetaData, which formats the timestamp with sdf.
            sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");

            if( !link.startsWith("file://") ) {
                dumpImageMetaData(link, aContext);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        }

        return base64;
    }

    /**
     * Same flow as encodeImageToBase64, but encodes the bytes as read, with no recompression and
     * no data-URI header.
     */
    public String encodeFileToBase64(final Context aContext) {
        if (link == null || link.isEmpty()) return base64;

        if( !link.startsWith("content://") && !link.startsWith("file://")  ) return base64;

        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            InputStream inputStream = aContext.getContentResolver().openInputStream(Uri.parse(link));

            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int len = 0;

            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            byte[] imageBytes = byteBuffer.toByteArray();

            if( imageBytes == null  ) return "";

            getMime(link);
            base64 = Base64.encodeBytes(imageBytes);
            sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");

            if( !link.startsWith("file://") ) {
                dumpImageMetaData(link, aContext);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            sdf = new SimpleDateFormat("yyyyMMddHHmmssSS");
        }

        return base64;
    }


    public String getBase64() {
        return base64;
    }

    public long getContentId() {
        return contentId;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return Id;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public boolean isLink() {
        return isLink;
    }

    public void setBase64(String aBase64) {
        base64 = aBase64;
    }

    public void setContentId(long aContentId) {
        contentId = aContentId;
    }

    public void setDescription(String aDescription) {
        description = aDescription;
    }

    public void setId(String aId) {
        Id = aId;
    }

    /**
     * This overload takes a boolean and sets the isLink flag; the String overload below sets the
     * link itself.
     */
    public void setLink(boolean aLink) {
        isLink = aLink;
    }

    public void setLink(String aLink) {
        link = aLink;
    }

    public void setName(String aName) {
        name = aName;
    }
}
