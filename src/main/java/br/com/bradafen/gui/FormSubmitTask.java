/*
 * Packages the LoadFormActivity's dynamic form for upload and then sends it, in two passes that
 * share state through fields of that activity. Mode 0 adds the activity's photos to the form and
 * turns the form into JSON with Gson. It writes that JSON to a uniquely named file, copies the
 * file into a uniquely named zip whose location it stores in tempFilePath, and deletes the JSON.
 * It then posts a mode 1 task with runOnUiThread. Mode 1 hands tempFilePath to the activity's
 * RestApiTask through the edit, scheduling or plain send call, so it depends on mode 0 having set
 * that path first.
 */
package br.com.bradafen.gui;

import android.os.Build;

import br.com.bradafen.forms.ws.FormDinamicoRequestDTO;
import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.task.RestApiTask;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// Mode 0 packages the form as a zipped JSON file, then posts mode 1 to the UI thread to upload it.
public final class FormSubmitTask implements Runnable {
    /**
     * Activity that supplies the form, photos, flags and tokens, and that receives the zip path,
     * request code and upload count.
     */
    public final LoadFormActivity activity;
    /**
     * 0 runs the packaging branch; any other value runs the send branch.
     */
    public final int mode;

    public FormSubmitTask(LoadFormActivity loadFormActivity, int i) {
        this.mode = i;
        this.activity = loadFormActivity;
    }

    @Override
    public final void run() {
        boolean canWrite;
        boolean canSend;
        switch (this.mode) {
            case 0:
                // A null or empty photo list skips this loop. Otherwise uploadCount counts every
                // photo, remote and local, so three photos give 3.
                if (activity.photos != null && activity.photos.size() > 0) {
                    activity.uploadCount = activity.photos.size();
                    Iterator<PhotoRequestDTO> it = activity.photos.iterator();
                    while (it.hasNext()) {
                        PhotoRequestDTO next = it.next();
                        // Every photo first gets the attendance id, and remote photos then have it
                        // cleared.
                        next.setId(activity.attendanceId);
                        // A link starting with http marks a photo that is already on the server.
                        // It goes out as a link with an empty id and base64 instead of being
                        // encoded again.
                        if (next.getLink().startsWith("http")) {
                            next.setId("");
                            next.setBase64("");
                            next.setLink(true);
                            activity.formDto.getPhotos().add(next);
                        } else {
                            // Local photos are encoded into the DTO's base64 before they are added
                            // to the form.
                            next.encodeImageToBase64(activity);
                            activity.formDto.getPhotos().add(next);
                        }
                    }
                }
                // Below API 29 the stored permission list must be granted, and from API 29 no
                // check is made. When canWrite is false, the JSON and zip steps are skipped and
                // control falls through to posting the send task.
                if (Build.VERSION.SDK_INT < 29) {
                    canWrite = Utils.checkPermissions(activity, activity.permissions);
                } else {
                    canWrite = true;
                }
                if (canWrite) {
                    FormDinamicoRequestDTO formDinamicoRequestDTO = activity.formDto;
                    Gson gson = new Gson();
                    // The whole form becomes one JSON string, including the photos just added to
                    // it.
                    String json = gson.toJson(formDinamicoRequestDTO);
                    if (!json.startsWith("{") && !json.endsWith("}")) {
                        json = gson.toJson(formDinamicoRequestDTO);
                    }
                    // Stays empty if writing fails; the zip step then fails to open an empty path
                    // and the send ends as one that got no reply, with no upload posted.
                    String jsonPath = "";
                    try {
                        // Below API 30 the JSON is written to a full path under getFilesDir() and
                        // that full path is kept. From API 30 the bytes go through openFileOutput
                        // under the file's bare name, and only that name is kept, which is why the
                        // zip step opens it with openFileInput.
                        if (Build.VERSION.SDK_INT < 30) {
                            File file = new File(activity.getFilesDir() + File.separator + UUID.randomUUID() + ".json");
                            file.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(json.getBytes());
                            fileOutputStream.close();
                            jsonPath = file.getAbsolutePath();
                        } else {
                            File file2 = Utils.getAbsoluteFile(UUID.randomUUID() + ".json", activity);
                            file2.createNewFile();
                            FileOutputStream openFileOutput = activity.openFileOutput(file2.getName(), 0);
                            openFileOutput.write(json.getBytes());
                            openFileOutput.close();
                            jsonPath = file2.getName();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The list has one entry, and the loop below treats each entry the same way.
                    String[] paths = {jsonPath};
                    ZipOutputStream zipOutputStream = null;
                    try {
                        // Copying uses 2048-byte chunks, so a 5000-byte JSON file takes reads of
                        // 2048, 2048 and 904 before read returns -1.
                        byte[] buffer = new byte[2048];
                        if (Build.VERSION.SDK_INT < 30) {
                            // The zip path is stored on the activity because mode 1 sends this
                            // archive, not the JSON file.
                            activity.tempFilePath = activity.getFilesDir() + File.separator + UUID.randomUUID() + ".zip";
                            zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(activity.tempFilePath)));
                            for (String path : paths) {
                                FileInputStream fileInputStream = new FileInputStream(path);
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, buffer.length);
                                // The entry name is the text after the last slash, so a path
                                // ending in /abc.json gives abc.json. A bare name has no slash,
                                // lastIndexOf returns -1 and the whole name is used.
                                zipOutputStream.putNextEntry(new ZipEntry(path.substring(path.lastIndexOf("/") + 1)));
                                while (true) {
                                    int read = bufferedInputStream.read(buffer, 0, buffer.length);
                                    if (read == -1) {
                                        break;
                                    }
                                    zipOutputStream.write(buffer, 0, read);
                                }
                                bufferedInputStream.close();
                                // The JSON file is removed once copied, so only the zip remains.
                                activity.deleteTempFile(path);
                            }
                        } else {
                            // From API 30 only a file name is stored, which matches the
                            // openFileOutput and openFileInput calls in this branch.
                            activity.tempFilePath = UUID.randomUUID().toString() + ".zip";
                            ZipOutputStream zipOutputStream2 = new ZipOutputStream(new BufferedOutputStream(activity.openFileOutput(activity.tempFilePath, 0)));
                            for (String path : paths) {
                                FileInputStream openFileInput = activity.openFileInput(path);
                                BufferedInputStream bufferedInputStream2 = new BufferedInputStream(openFileInput, buffer.length);
                                zipOutputStream2.putNextEntry(new ZipEntry(path.substring(path.lastIndexOf("/") + 1)));
                                while (true) {
                                    int read2 = bufferedInputStream2.read(buffer, 0, buffer.length);
                                    if (read2 == -1) {
                                        break;
                                    }
                                    zipOutputStream2.write(buffer, 0, read2);
                                }
                                bufferedInputStream2.close();
                                activity.deleteTempFile(path);
                            }
                            zipOutputStream = zipOutputStream2;
                        }
                        // Closing writes the end of the archive, and the send task is posted only
                        // after this.
                        zipOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while zipping reports a connection error, with the
                        // activity's current requestCode, on the UI thread. The return then keeps
                        // the send task from being posted.
                        activity.runOnUiThread(() -> activity.onConnectionError(activity.requestCode, 0, null));
                        return;
                    }
                }
                // The upload step is posted unless the write or zip failed, since the UI-side
                // call needs the activity's thread.
                activity.runOnUiThread(new FormSubmitTask(activity, 1));
                return;
            default:
                // Request code 222 and the activity as handler are set on the API task before any
                // of the send calls below.
                activity.apiTask.setRequestCode(222);
                activity.apiTask.setHandler(activity);
                // The same API 29 permission rule applies as in the packaging step, and nothing is
                // sent when it fails.
                if (Build.VERSION.SDK_INT < 29) {
                    canSend = Utils.checkPermissions(activity, activity.permissions);
                } else {
                    canSend = true;
                }
                if (canSend) {
                    String access_token = activity.endPointPrefs.getAccess_token();
                    // Edit is checked before scheduling, and anything else is a plain send. The
                    // edit call also passes the attendance id, module and draft flag, while the
                    // scheduling call passes only the file, company and token.
                    if (activity.isEdit) {
                        // In each branch requestCode becomes 3 unless the form is an offline sync,
                        // which keeps the code already set.
                        if (!activity.isFormOfflineSync) {
                            activity.requestCode = 3;
                        }
                        activity.apiTask.updateMultipartForm(activity.tempFilePath, activity.companyInfo.getId(), activity.encodedCompanyName, activity.attendanceId, activity.formDto.getModulo(), access_token, activity.isDraft);
                    } else if (activity.isAgendamento) {
                        RestApiTask restApiTask = activity.apiTask;
                        String filePath = activity.tempFilePath;
                        String id = activity.companyInfo.getId();
                        String companyName = activity.encodedCompanyName;
                        activity.formDto.getModulo();
                        restApiTask.sendMultipartFormNeo(filePath, id, companyName, access_token);
                        if (!activity.isFormOfflineSync) {
                            activity.requestCode = 3;
                        }
                    } else {
                        RestApiTask restApiTask = activity.apiTask;
                        String filePath = activity.tempFilePath;
                        String id = activity.companyInfo.getId();
                        String companyName = activity.encodedCompanyName;
                        String modulo = activity.formDto.getModulo();
                        restApiTask.sendMultipartForm(filePath, id, companyName, activity.isDraft, modulo, access_token);
                        if (!activity.isFormOfflineSync) {
                            activity.requestCode = 3;
                        }
                    }
                }
                return;
        }
    }
}
