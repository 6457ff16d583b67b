/*
 * Loads a dynamic form from the local Realm store or from the server and opens
 * FormDinamicoActivity with it, then submits the answers that screen hands back and uploads their
 * photos one request at a time. It also runs an offline sync chain. Stored answers are sent one by
 * one, then screens, form definitions and combo lists are downloaded and saved to Realm, each step
 * started from the success or error callback of the step before it. The server calls made here go
 * through the single apiTask, whose replies arrive in onConnectionSuccess or onConnectionError.
 * The requestCode field, set just before each call, tells those callbacks which step answered.
 * Results go back to the caller through setResult before the activity finishes.
 */
package br.com.bradafen.gui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import br.com.bradafen.FrameworkApp;
import br.com.bradafen.databinding.ActvLoadFormBinding;
import br.com.bradafen.forms.FormDinamicoActivity;
import br.com.bradafen.forms.FormUtils2;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoAnswersRealm;
import br.com.bradafen.forms.services.FormDinamicoEmbarcadoRealm;
import br.com.bradafen.forms.services.FormRetornoInterface;
import br.com.bradafen.forms.ws.AssinaturaRequestDTO;
import br.com.bradafen.forms.ws.AudioRequestDTO;
import br.com.bradafen.forms.ws.DesenhoRequestDTO;
import br.com.bradafen.forms.ws.FileRequestDTO;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.forms.ws.FormDinamicoRequestDTO;
import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.forms.ws.SubFormDTO;
import br.com.bradafen.framework.conn.ConnectionHandler;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.utils.Utils;
import br.com.bradafen.gui.views.ViewLoading;
import br.com.bradafen.model.CompanyInfo;
import br.com.bradafen.model.FormMessageReturn;
import br.com.bradafen.model.prefs.EndPointPrefsCripto;
import br.com.bradafen.model.realmobjects.ComboRealm;
import br.com.bradafen.model.realmobjects.PathRealm;
import br.com.bradafen.model.ws.AttachmentsDTO;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.DadosUsuarioResponseDTO;
import br.com.bradafen.model.ws.ListaResponseDTO;
import br.com.bradafen.model.ws.contents.ActionDTO;
import br.com.bradafen.santacasaba.pacientes.R;
import br.com.bradafen.task.RestApiTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts both as the network callback for its own apiTask and as the submit target whose enviarForm
 * receives a filled form together with the activity that submitted it.
 */
public class LoadFormActivity extends BaseActivity implements ConnectionHandler, FormRetornoInterface {

   /**
    * Static, so it stays reachable after this activity starts the form screen. It is filled from
    * the Realm copy in loadFormData or from the server reply in onConnectionSuccess, and cleared
    * before each lookup and after an offline answer is handed to enviarForm.
    */
   public static FormDinamicoDTO currentForm;
   public RestApiTask apiTask;
   public String formId;
   public boolean isSurvey;
   public String serviceId;
   public String attendanceId;
   /**
    * Raw lists rebuilt empty by each enviarForm call and filled with the request DTOs of the
    * attachments found in the form. photos is read by index in uploadNextPhoto; the others are
    * attached to formDto when they are not empty.
    */
   public ArrayList photos;
   public ArrayList audios;
   public ArrayList signatures;
   public ArrayList drawings;
   public ArrayList files;
   public String encodedCompanyName;
   public EndPointPrefsCripto endPointPrefs;
   /**
    * Position in photos of the upload in flight. uploadNextPhoto compares it with uploadCount to
    * choose between an intermediate and a final request code.
    */
   public int uploadIndex;
   /**
    * remainingCount counts offline answers not yet settled in the current sync, and totalCount is
    * the size of the batch when it started; together they build the progress text.
    */
   public int remainingCount = 0;
   public int totalCount = 0;
   public int uploadCount;
   /**
    * Set after the first failure of the offline answer at the head of offlineForms, so a second
    * failure drops that answer instead of retrying it. It is cleared on each successful send.
    */
   public boolean retried = false;

   /**
    * Forwarded to the form screen; it becomes true only when a saved offline answer, rather than a
    * blank form, was loaded.
    */
   public boolean showInfEditOfflineForm;

   public boolean isEdit;
   /**
    * Read from the intent; while true the back key is ignored.
    */
   public boolean isFormOfflineSync;
   public boolean isAgendamento;
   public String actionPath;
   public CompanyInfo companyInfo;
   /**
    * Set from the isRascunho argument of each enviarForm call, and used by the final success
    * handler to pick the form's draft message.
    */
   public boolean isDraft;
   /**
    * Draft flag received in the intent and forwarded to the form screen as isRascunho.
    */
   public boolean isDraftIntent;
   public String checkin;
   public String queryString;
   public String formParameters;
   public String hashFormParameters;
   public String offlineId;
   /**
    * Hash parameters of the offline answer last handed over for sending. deleteOfflineAnswer
    * removes that Realm record after a success and does nothing while this is empty.
    */
   public String savedHash = "";
   public boolean isFromNewMenuPrincipal;
   public boolean offlineFormEdition;
   /**
    * Queue of offline answers being synced. Index 0 is always the one being sent, and it is
    * removed after a success or after a second failure.
    */
   public List<FormDinamicoEmbarcadoAnswersRealm> offlineForms;
   /**
    * Hashes of the forms or combos already stored on the device, sent with the sync request that
    * downloads them; it is replaced by a new empty map when the lookup returns null.
    */
   public HashMap hashes = new HashMap();
   public FormDinamicoActivity formActivity;
   /**
    * Text shown under the loader. Each sync step overwrites it before calling showLoading.
    */
   public String loadingMessage;
   /**
    * Form-defined success text. It is only overwritten when the submitted form carries a non-empty
    * one.
    */
   public String finalMessage;
   public boolean syncScreensOffline;
   public Realm realm;

   public final String[] permissions = {
           Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
   };

   public ActvLoadFormBinding binding;
   /**
    * Static reference to the running instance, set each time loadFormData starts.
    */
   public static LoadFormActivity currentInstance;
   /**
    * Temporary file removed through deleteTempFile when a send ends, on the final success or on
    * any connection error.
    */
   public String tempFilePath;

   /**
    * Chooses the work of this screen from the intent data read in onCreate: a full offline sync,
    * opening one form, or sending the stored offline answers. Any other combination shows an error
    * toast and finishes with RESULT_CANCELED.
    */
   public final void loadFormData(){
      if(companyInfo == null){
         companyInfo = new CompanyInfo();
      }
      // Registers this activity for the replies of every apiTask call made below.
      apiTask.setHandler(this);

      // Light company colors are painted on the label and on the loading background; dark ones
      // keep a white label.
      if(companyInfo != null && companyInfo.getColor() != null) {
         boolean colorDark = Utils.isColorDark(Utils.parseColor(companyInfo.getColor()));
         if (!colorDark) {
            FormUtils2.applyCompanyColor(companyInfo, binding.tvpLableCarregando);
            Utils.loadingBackgroundColor(this, binding.viewloading, companyInfo.getColor());
         }else{
            binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
         }
      }

      // A bare "?" carries no parameters, so it is treated the same as no query string.
      if (queryString != null && queryString.equals("?"))
         queryString = null;

      // The server calls below take the company name Base64-encoded.
      encodedCompanyName = Utils.encodeBase64(companyInfo.getName());

      final ViewLoading carregando = binding.viewloading;

      currentInstance = this;
      // A pure screen sync starts the chain screens, then forms, then combos, which ends the
      // activity from the combo step.
      if(syncScreensOffline){
         showLoading(true);
         syncScreens();
      } else if (formId != null && !formId.isEmpty()) {
         // Kept in the realm field; the lookups below use a separate instance opened just after.
         realm = FrameworkApp.openRealm(this);
         showLoading(true);
         // The form of an earlier screen must not stand in for one missing from Realm.
         currentForm = null;
         // Form ids are matched in lowercase, both in Realm and in the server request.
         String formular = formId.toLowerCase();
         if (formular != null) {

            Realm mRealm = FrameworkApp.openRealm(this);
            try {
               // In offline mode, an answer saved on the device for these hash parameters and this
               // offlineId wins over the blank stored definition. Only when no such answer exists
               // is the stored form looked up by id, user and company.
               if (companyInfo.getEnableOffline()) {
                  FormDinamicoEmbarcadoAnswersRealm answer = new FormDinamicoEmbarcadoAnswersRealm();

                  DadosUsuarioResponseDTO userData = null;
                  try {
                     userData = FrameworkApp.userData;
                  } catch (Exception ignored) {
                  }

                  answer = FormDinamicoEmbarcadoAnswersRealm.getFormByFormId(mRealm, hashFormParameters, userData.getUserId(), companyInfo.getId(), offlineId);

                  if(answer != null && answer.getDTO() != null) {
                     currentForm = answer.getDTO().getResult();
                     showInfEditOfflineForm = true;
                  } else {
                     FormDinamicoNewResponseDTO formularioNew = FormDinamicoEmbarcadoRealm.getFormulario(mRealm, formular, prefs.getUserId(), companyInfo.getId());
                     if(formularioNew != null && formularioNew.getResult() != null) {
                        currentForm = formularioNew.getResult();
                     }
                  }
               }

               // The local copy is only used in offline mode. Otherwise, or when nothing was
               // found, the form comes from the server with request code 111, and its reply is
               // handled in onConnectionSuccess as a FormDinamicoNewResponseDTO.
               if(currentForm != null && companyInfo.getEnableOffline()) {
                  openFormActivity();
                  showLoading(false);
               } else {
                  apiTask.setHandler(this);
                  apiTask.setRequestCode(111);

                  // Scheduling requests use fetchDynamicFormNeo and pass the query string; other
                  // requests use fetchDynamicForm without it.
                  if(isAgendamento){
                     apiTask.fetchDynamicFormNeo(formular, companyInfo.getId(), encodedCompanyName, endPointPrefs.getAccess_token(), queryString);
                  }else{
                     apiTask.fetchDynamicForm(formular, companyInfo.getId(), "", encodedCompanyName, endPointPrefs.getAccess_token());
                  }
               }

            }catch (Exception e){
               e.printStackTrace();
            }
         }
      }else if((offlineId != null && offlineId.equals("SYNC_SINGLE_FORM_ANSWER")) || (offlineId != null && offlineId.equals("SYNC_ALL_FORM_ANSWER"))){
         showLoading(false);
         if((offlineId != null && offlineId.equals("SYNC_SINGLE_FORM_ANSWER")) || (offlineId != null && offlineId.equals("SYNC_ALL_FORM_ANSWER"))){
            FormDinamicoEmbarcadoAnswersRealm answer = new FormDinamicoEmbarcadoAnswersRealm();

            Realm mRealm = FrameworkApp.openRealm(this);
            DadosUsuarioResponseDTO userData = null;
            try {
               userData = FrameworkApp.userData;
            } catch (Exception ignored) {
            }
            offlineForms = answer.getFormularioLista(mRealm, userData.getUserId(), companyInfo.getId(), true);

            // Both counters start at the queue size; totalCount is kept if it is already non-zero.
            remainingCount = offlineForms.size();
            if(totalCount == 0){
               totalCount = offlineForms.size();
            }

            // With nothing to send, the chain goes straight to the screen download.
            if(totalCount == 0){
               syncScreens();
            }else{
               sendNextOfflineForm();
            }
         }
      } else{
         Toast.makeText(this, getString(R.string.msg_erro_form_pesquisa), Toast.LENGTH_LONG).show();
         setResult(RESULT_CANCELED, null);
         finish();
      }
   }

   /**
    * Starts the form screen with this screen's options. The form itself is not among the extras;
    * it is held in the static currentForm.
    */
   public final void openFormActivity() {
      Intent it = new Intent(this, FormDinamicoActivity.class);

      it.putExtra("serviceId", serviceId);
      it.putExtra("isAtendimento", true);
      it.putExtra("isPesquisa", isSurvey);
      it.putExtra("attendanceId", attendanceId);
      it.putExtra("companyInfo", companyInfo);
      it.putExtra("actionPath", actionPath);
      it.putExtra("isAgendamento", isAgendamento);
      it.putExtra("isRascunho", isDraftIntent);
      it.putExtra("offlineFormEdition", offlineFormEdition);
      it.putExtra("hashFormParameters", hashFormParameters);
      it.putExtra("showInfEditOfflineForm", showInfEditOfflineForm);
      it.putExtra("isFromNewMenuPrincipal", isFromNewMenuPrincipal);
      it.putExtra("isEdit", isEdit);
      // A non-empty formParameters replaces queryString as the query passed to the form screen.
      it.putExtra("queryString", (formParameters != null && !formParameters.isEmpty() ? formParameters : queryString));

      // Request code 564 is matched in onActivityResult, which passes the form screen's result on
      // to this screen's caller and finishes.
      startActivityForResult(it, 564);

   }

   /**
    * Turns a filled form into a FormDinamicoRequestDTO. Attachments are collected into the photo,
    * audio, signature, drawing and file lists, field values are replaced by attachment names, and
    * the submission then continues in FormSubmitTask on a new thread.
    */
   @Override
   public final void enviarForm(FormDinamicoDTO formSales, String serviceId, Activity activity, boolean isEdit, String modulo, boolean isRascunho) {

      List<File> files = new ArrayList<>();

      FormDinamicoRequestDTO formDto = new FormDinamicoRequestDTO();
      // The attachment lists are rebuilt on each call, so nothing from an earlier send is sent
      // again.
      audios = new ArrayList();
      signatures = new ArrayList();
      drawings = new ArrayList();
      photos = new ArrayList();
      this.files = new ArrayList<>();

      isDraft = isRascunho;

      // A JSON round trip makes a deep copy, so clearing options and rewriting values below leaves
      // the caller's form untouched.
      FormDinamicoDTO form = new Gson().fromJson(new Gson().toJson(formSales), FormDinamicoDTO.class);
      // Top-level children are pages, and their children are the fields. An exception inside one
      // page is logged and skips the rest of that page, but later pages are still processed.
      for (SubFormDTO subForm : form.getChildren()) {
         ArrayList<SubFormDTO> fields = subForm.getChildren();

         try {

            for (SubFormDTO field : fields) {
               // Option lists are dropped from every field before sending; the chosen value and
               // label stay.
               if (field.getOptions() != null) {
                  field.setOptions(null);
               }

               if (field.getType().equals("Image")) {
                  if (field.getListaImages() != null && field.getListaImages().size() > 0) {
                     // The names array has one slot per list entry. Null entries and repeat-button
                     // placeholders leave their slot null.
                     String[] images = new String[field.getListaImages().size()];

                     for (int i = 0; i < field.getListaImages().size(); i++) {
                        if (field.getListaImages().get(i) != null) {
                           PhotoRequestDTO dto = new PhotoRequestDTO(Uri.parse(field.getListaImages().get(i)));
                           if (!dto.getName().endsWith("repeat_buttom")) {
                              // When editing, the stored value already holds a path, so the name
                              // is cut out of it from "img_" through ".jpg", matched
                              // case-insensitively but copied as written. For example,
                              // "files/IMG_7.jpg" becomes "IMG_7.jpg", and the DTO takes that
                              // name.
                              if (this.isEdit) {
                                 String img = field.getValue()[i];
                                 String img_ = img.substring(img.toLowerCase().indexOf("img_"), img.toLowerCase().indexOf(".jpg") + 4);
                                 images[i] = img_;
                                 dto.setName(img_);
                              } else {
                                 images[i] = dto.getName();
                              }
                              photos.add(dto);
                           }
                        }
                     }

                     field.setValue(images);
                  }
               } else if (field.getType().equals("SimpleSelect")) {
                  if (field.getValue() != null && field.getValue().length > 0) {
                     if (field.getValue()[0] != null) {
                        // The placeholder shown when nothing was chosen is sent as an empty value
                        // and an empty label.
                        if (field.getValue()[0].equals(getResources().getString(R.string.lb_selecione))) {
                           field.setValue(new String[]{""});
                           field.setLabel(new String[]{""});
                        }
                     }
                  }
               } else if (field.getType().equals("Audio")) {
                  if (field.getListaAudios() != null && field.getListaAudios().size() > 0) {
                     String[] audios = new String[field.getListaAudios().size()];

                     for (int i = 0; i < field.getListaAudios().size(); i++) {
                        if (field.getListaAudios().get(i) != null) {
                           AudioRequestDTO dto = new AudioRequestDTO(Uri.parse(field.getListaAudios().get(i)), true);
                           if (!dto.getName().endsWith("repeat_buttom")) {
                              audios[i] = dto.getName();
                              this.audios.add(dto);
                           }
                        }
                     }

                     field.setValue(audios);
                  }
               } else if (field.getType().equals("Signature")) {
                  if (field.getListaAssinaturas() != null && field.getListaAssinaturas().size() > 0) {
                     String[] assinaturas = new String[field.getListaAssinaturas().size()];

                     for (int i = 0; i < field.getListaAssinaturas().size(); i++) {
                        if (field.getListaAssinaturas().get(i) != null) {
                           // Every signature DTO is built with the field's first value, whatever
                           // its index.
                           AssinaturaRequestDTO dto = new AssinaturaRequestDTO(field.getListaAssinaturas().get(i), field.getValue()[0], true);
                           if (!dto.getName().endsWith("repeat_buttom")) {

                              // Edited signatures keep their stored name, cut from "signature_"
                              // through ".png"; edited drawings below do the same starting from
                              // "draw_".
                              if (this.isEdit) {
                                 String img = field.getValue()[i];
                                 String img_ = img.substring(img.toLowerCase().indexOf("signature_"), img.toLowerCase().indexOf(".png") + 4);
                                 assinaturas[i] = img_;
                                 dto.setName(img_);
                              } else {
                                 assinaturas[i] = dto.getName();
                              }
                              this.signatures.add(dto);
                           }
                        }
                     }

                     field.setValue(assinaturas);
                  }
               } else if (field.getType().equals("Sketch")) {
                  if (field.getListaDesenhos() != null && field.getListaDesenhos().size() > 0) {
                     String[] desenhos = new String[field.getListaDesenhos().size()];

                     for (int i = 0; i < field.getListaDesenhos().size(); i++) {
                        if (field.getListaDesenhos().get(i) != null) {
                           DesenhoRequestDTO dto = new DesenhoRequestDTO(field.getListaDesenhos().get(i), true);
                           if (!dto.getName().endsWith("repeat_buttom")) {
                              if (this.isEdit) {
                                 String img = field.getValue()[i];
                                 String img_ = img.substring(img.toLowerCase().indexOf("draw_"), img.toLowerCase().indexOf(".png") + 4);
                                 desenhos[i] = img_;
                                 dto.setName(img_);
                              } else {
                                 desenhos[i] = dto.getName();
                              }
                              this.drawings.add(dto);
                           }
                        }
                     }

                     field.setValue(desenhos);
                  }
               } else if (field.getType().equals("DateTime") && field.getDateTimeType().equals("Time")) {
                  for (SubFormDTO theField : fields) {
                     if (theField.getType().equals("SimpleSelect") && theField.getIdentifier().equalsIgnoreCase("Unidade")) {
                        try {
                           if (!field.getRuleConfig().getVisibleRuleSet()[0].getComponentOrderRight().equalsIgnoreCase(theField.getValue()[0])) {
                              field.setValue(null);
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                        break;
                     }
                  }
               } else if (field.getType().equals("DateTime") && field.getDateTimeType().equals("Date")) {
                  // The "Menstruacao" date is cleared when the first "Sexo" select on the same
                  // page holds "Masculino", compared ignoring case.
                  if (field.getIdentifier().equalsIgnoreCase("Menstruacao")) {
                     for (SubFormDTO theField : fields) {
                        if (theField.getType().equals("SimpleSelect") && theField.getIdentifier().equalsIgnoreCase("Sexo")) {
                           try {
                              if (theField.getValue() != null && theField.getValue()[0] != null && theField.getValue()[0].equalsIgnoreCase("Masculino")) {
                                 field.setValue(null);
                              }
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                           break;
                        }
                     }
                  }
               } else if (field.getType().equals("SubForm")) {
                  // Answers inside repeated subform rows add their attachments to the same lists
                  // as the top-level fields.
                  if (field.getSubformValues() != null && field.getSubformValues().size() > 0) {
                     processSubFormValues(field, this.photos, this.audios, this.signatures, this.drawings, this.files);
                  }
                  try {
                     for (SubFormDTO subFormDTO: field.getChildren()) {
                        if (subFormDTO != null && subFormDTO.getOptions() != null) {
                           subFormDTO.setOptions(null);
                        }
                     }
                  }catch (Exception e){
                     e.printStackTrace();
                  }

               } else if (field.getType().equals("File")) {
                  if (field.getListaFiles() != null && field.getListaFiles().size() > 0) {
                     String[] fileNames = new String[field.getListaFiles().size()];

                     for (int i = 0; i < field.getListaFiles().size(); i++) {
                        if (field.getListaFiles().get(i) != null) {
                           FileRequestDTO dto = new FileRequestDTO(Uri.parse(field.getListaFiles().get(i)));
                           dto.encodeImageToBase64(this, isSurvey);
                           if (dto.getLink() != null && dto.getLink().startsWith("content://")) {
                              dto.setLink("");
                           }
                           // A file with a usable name is collected and sent by name; otherwise a
                           // remaining non-content link becomes the value for that slot.
                           if (dto.getName() != null && !dto.getName().endsWith("repeat_buttom")) {
                              fileNames[i] = dto.getName();
                              this.files.add(dto);
                           } else if (dto.getLink() != null && !dto.getLink().startsWith("content://")) {
                              fileNames[i] = dto.getLink();
                           }
                        }
                     }

                     field.setValue(fileNames);
                  }
               }

               // For these types, repeated answers kept in childrenValues are merged back into
               // value. Each value is inserted at index 0, so value ["a","b"] with childrenValues
               // ["c"] ends as ["b","a","c"].
               if (field.getType().equals("FreeText") || field.getType().equals("DateTime") || field.getType().equals("Location") || field.getType().equals("QrCode")){
                  if(field.getChildrenValues() != null && field.getChildrenValues().size() > 0){
                     for(String values: field.getValue()){
                        field.getChildrenValues().add(0,values);
                     }
                     field.setValue(field.getChildrenValues().toArray(new String[field.getChildrenValues().size()]));
                  }
               }

               // Any initial answer containing "ItemsList" makes the field send an empty value
               // array.
               if(field.getInitialAnswer() != null){
                  if(field.getInitialAnswer().contains("ItemsList")){
                     field.setValue(new String[]{});
                  }
               }
            }

            // These lists are only attached when not empty, so a form without such attachments
            // leaves those request fields unset.
            if (audios != null && audios.size() > 0) {
               formDto.setAudios(this.audios);
            }

            if (signatures != null && signatures.size() > 0) {
               formDto.setSignatures(signatures);
            }

            if (drawings != null && drawings.size() > 0) {
               formDto.setDrawings(drawings);
            }

            if (this.files != null && this.files.size() > 0) {
               formDto.setFiles(this.files);
            }

         } catch (Exception e) {
            e.printStackTrace();
         }

      }

      // Kept so the final success handler can read the draft message of the submitted form.
      this.formDto = formDto;

      // When the sender is a form screen, it is kept so the error callbacks can flag or reset it.
      // An offline sync passes this activity itself, which leaves formActivity unchanged.
      if (activity instanceof FormDinamicoActivity) {
         formActivity = (FormDinamicoActivity) activity;
      }

      FrameworkApp.pendingAction = null;

      this.showLoading(true);
      // Photo uploads always start from the first entry of photos.
      uploadIndex = 0;

      // A non-empty final message from the form replaces finalMessage; an empty one keeps the
      // previous value.
      if (form.getFinalMessage() != null && !form.getFinalMessage().isEmpty())
         finalMessage = form.getFinalMessage();

      this.isEdit = isEdit;
      if (checkin != null && !checkin.isEmpty()) {
         formDto.setCheckin(checkin);
      }

      formDto.setServiceId(serviceId);
      // User id, name and email are added when available. Failures to read them are ignored, so
      // the form is still sent.
      formDto.setUserId(FrameworkApp.getLoggedUserId());

      DadosUsuarioResponseDTO userData = null;

      try {
         userData = FrameworkApp.userData;
      } catch (Exception ignored) {
      }

      if (userData != null) {
         formDto.setUserName(userData.getName() + " " + userData.getSurname());
      }

      String uEmail = "";
      try {
         uEmail = FrameworkApp.appPrefs.getUsername();
      } catch (Exception e) {
      }

      formDto.setUserEmail(uEmail);

      formDto.setFormId(form.getId());
      formDto.setFormRootParentId(form.getRootParent());
      formDto.setForm(form);
      // The attendance id is sent when one was given, otherwise an empty id.
      formDto.setId(attendanceId != null ? attendanceId : "");
      // The request carries an empty photo list; the photo DTOs stay in the photos field, where
      // uploadNextPhoto reads them by index.
      formDto.setPhotos(new ArrayList<>());
      formDto.setModulo(modulo);
      formDto.setAutoLocation(form.isAutoLocation());
      if(form.getLocation() != null){
         formDto.setLocation(form.getLocation());
      }
      // The rest of the submission runs in FormSubmitTask on a separate thread, started with this
      // activity and 0.
      Thread t = new Thread(new FormSubmitTask(this, 0));
      t.start();
   }

   /**
    * Stores a downloaded form definition as JSON, together with the keys used to find it again:
    * unique identifier, hash, root parent, user, company and the auto-location flag.
    */
   public final void saveFormToRealm(FormDinamicoNewResponseDTO formularioNew){
      Gson gson = new Gson();
      FormDinamicoEmbarcadoRealm formRealm = new FormDinamicoEmbarcadoRealm();
      formRealm.realmSet$jsonFormDinamico(gson.toJson(formularioNew));
      // The unique identifier prefers the response wrapper and falls back to its result. The root
      // parent prefers the result and falls back to the wrapper.
      if (formularioNew.getIdentifierUnique() == null) {
         formRealm.realmSet$identifierUnique(formularioNew.getResult().getIdentifierUnique());
      }else{
         formRealm.realmSet$identifierUnique(formularioNew.getIdentifierUnique());
      }

      formRealm.realmSet$hash(formularioNew.getHash());
      if (formularioNew.getResult() != null && formularioNew.getResult().getRootParent() != null) {
         formRealm.realmSet$rootParentId(formularioNew.getResult().getRootParent());
      } else {
         formRealm.realmSet$rootParentId(formularioNew.getRootParentId());
      }
      formRealm.realmSet$userId(prefs.getUserId());
      formRealm.realmSet$autoLocation(formularioNew.isAutoLocation());
      formRealm.realmSet$companyId(companyInfo.getId());
      formRealm.newOrUpdate(FrameworkApp.openRealm(this));
   }

   /**
    * Walks every row of a SubForm field's repeated values and, like enviarForm does for top-level
    * fields, moves attachments into the lists passed in and replaces each value with attachment
    * names. There is no edit branch here, so names always come from the new DTOs, and any
    * exception ends the whole walk after being logged.
    */
   public final void processSubFormValues(SubFormDTO field, ArrayList photos, ArrayList audios, ArrayList signatures, ArrayList drawings, ArrayList files) {
      try {

         if (field.getSubformValues() != null && field.getSubformValues().size() > 0) {
            // Rows are indexed by sf and the fields inside a row by sf_f; null fields are skipped.
            for (int sf = 0; sf < field.getSubformValues().size(); sf++) {
               for (int sf_f = 0; sf_f < field.getSubformValues().get(sf).size(); sf_f++) {
                  SubFormDTO theField = field.getSubformValues().get(sf).get(sf_f);
                  if (theField != null) {
                     if (theField.getType().equals("Image")) {
                        if (theField.getListaImages() != null && theField.getListaImages().size() > 0) {
                           String[] images = new String[theField.getListaImages().size()];

                           for (int i = 0; i < theField.getListaImages().size(); i++) {
                              if (theField.getListaImages().get(i) != null) {
                                 PhotoRequestDTO dto = new PhotoRequestDTO(Uri.parse(theField.getListaImages().get(i)));
                                 if (!dto.getName().endsWith("repeat_buttom")) {
                                    photos.add(dto);
                                    images[i] = dto.getName();
                                 }
                              }
                           }

                           theField.setValue(images);
                        }
                     } else if (theField.getType().equals("Audio")) {
                        if (theField.getListaAudios() != null && theField.getListaAudios().size() > 0) {
                           String[] audioNames = new String[theField.getListaAudios().size()];

                           for (int i = 0; i < theField.getListaAudios().size(); i++) {
                              if (theField.getListaAudios().get(i) != null) {
                                 AudioRequestDTO dto = new AudioRequestDTO(Uri.parse(theField.getListaAudios().get(i)), true);
                                 if (!dto.getName().endsWith("repeat_buttom")) {
                                    audioNames[i] = dto.getName();
                                    audios.add(dto);
                                 }
                              }
                           }

                           theField.setValue(audioNames);
                        }
                     } else if (theField.getType().equals("Signature")) {
                        if (theField.getListaAssinaturas() != null && theField.getListaAssinaturas().size() > 0) {
                           String[] signatureNames = new String[theField.getListaAssinaturas().size()];

                           for (int i = 0; i < theField.getListaAssinaturas().size(); i++) {
                              if (theField.getListaAssinaturas().get(i) != null) {
                                 AssinaturaRequestDTO dto = new AssinaturaRequestDTO(theField.getListaAssinaturas().get(i), theField.getValue()[0], true);
                                 if (!dto.getName().endsWith("repeat_buttom")) {
                                    signatureNames[i] = dto.getName();
                                    signatures.add(dto);
                                 }
                              }
                           }

                           theField.setValue(signatureNames);
                        }
                     } else if (theField.getType().equals("Sketch")) {
                        if (theField.getListaDesenhos() != null && theField.getListaDesenhos().size() > 0) {
                           String[] desenhoNames = new String[theField.getListaDesenhos().size()];

                           for (int i = 0; i < theField.getListaDesenhos().size(); i++) {
                              if (theField.getListaDesenhos().get(i) != null) {
                                 DesenhoRequestDTO dto = new DesenhoRequestDTO(theField.getListaDesenhos().get(i).replace("file://", ""), true);
                                 if (!dto.getName().endsWith("repeat_buttom")) {
                                    drawings.add(dto);
                                    desenhoNames[i] = dto.getName();
                                 }
                              }
                           }

                           theField.setValue(desenhoNames);
                        }
                     } else if (theField.getType().equals("DateTime") && theField.getDateTimeType().equals("Time")) {
                        if (theField.getType().equals("SimpleSelect") && theField.getIdentifier().equalsIgnoreCase("Unidade")) {
                           try {
                              if (!theField.getRuleConfig().getVisibleRuleSet()[0].getComponentOrderRight().equalsIgnoreCase(theField.getValue()[0])) {
                                 theField.setValue(null);
                              }
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                           break;
                        }
                     } else if (theField.getType().equals("DateTime") && theField.getDateTimeType().equals("Date")) {
                        if (theField.getIdentifier().equalsIgnoreCase("Menstruacao")) {
                           if (theField.getType().equals("SimpleSelect") && theField.getIdentifier().equalsIgnoreCase("Sexo")) {
                              try {
                                 if (theField.getValue() != null && theField.getValue()[0] != null && theField.getValue()[0].equalsIgnoreCase("Masculino")) {
                                    theField.setValue(null);
                                 }
                              } catch (Exception e) {
                                 e.printStackTrace();
                              }
                              break;
                           }
                        }
                     } else if (theField.getType().equals("File")) {
                        if (theField.getListaFiles() != null && theField.getListaFiles().size() > 0) {
                           String[] fileNames = new String[theField.getListaFiles().size()];

                           for (int i = 0; i < theField.getListaFiles().size(); i++) {
                              if (theField.getListaFiles().get(i) != null) {
                                 FileRequestDTO dto = new FileRequestDTO(Uri.parse(theField.getListaFiles().get(i)));
                                 // Each file is encoded to Base64 before its name is taken.
                                 dto.encodeImageToBase64(this, isSurvey);
                                 if (!dto.getName().endsWith("repeat_buttom")) {
                                    files.add(dto);
                                    fileNames[i] = dto.getName();
                                 }
                              }
                           }
                           theField.setValue(fileNames);
                        }
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Request built by the last enviarForm call; the final success handler reads its form for the
    * draft message.
    */
   public FormDinamicoRequestDTO formDto;

   /**
    * Values stored in requestCode to tell which step a reply belongs to. The callbacks compare
    * against that field rather than the recCode argument, except for REQUEST_PATH_SYNC_DOCUMENT,
    * which is checked on recCode.
    */
   private static final int REQUEST_SEND_IMAGE_RESPONSE = 2;
   private static final int REQUEST_SEND_IMAGE_FINAL = 3;
   private static final int REQUEST_OFFLINE_FORM_SYNC = 487;
   private static final int REQUEST_SEND_AUDIO_RESPONSE = 5;
   private static final int REQUEST_OFFLINE_SCREEN_SYNC = 584;
   private static final int REQUEST_ATTACHMENTS = 294;
   private static final int REQUEST_OFFLINE_COMBO_SYNC = 511;
   private static final int REQUEST_OFFLINE_FORM_SYNC_ALL = 3574;
   private static final int REQUEST_PATH_SYNC_DOCUMENT = 789;

   /**
    * Set just before each request, and set to 401401 while a login retry runs. Replies are
    * dispatched on this value.
    */
   public int requestCode;

   @Override
   public final void onConnectionError(int recCode, int statusCode, Object responseObject) {
      Utils.checkFlagCredenciamentoRecente(false);

      // Any temporary file from the attempt is removed, whatever the failure.
      if(tempFilePath != null && !tempFilePath.isEmpty()){
         deleteTempFile(tempFilePath);
      }

      // A 400 outside the sync steps is shown to the user and closes the screen. Two or more
      // earlier authentication failures log the user out first.
      if (statusCode == 400 && requestCode != REQUEST_OFFLINE_SCREEN_SYNC && requestCode != REQUEST_OFFLINE_FORM_SYNC_ALL && requestCode != REQUEST_OFFLINE_FORM_SYNC && requestCode != REQUEST_OFFLINE_COMBO_SYNC) {
         if (FrameworkApp.authFailCount >= 2) {
            app.logout();
         }
         ArrayList<String> fieldsToClear = null;
         if (responseObject instanceof GenericResponseDTO) {
            GenericResponseDTO responseDTO = (GenericResponseDTO) responseObject;
            // When the server names fields to clear, the form screen is sent back to its first
            // page with them.
            if (responseDTO != null && responseDTO.fieldsToClear != null && responseDTO.fieldsToClear.size() > 0) {
               fieldsToClear = responseDTO.fieldsToClear;
               formActivity.gotoFirstPage(fieldsToClear);
            }

            // For the path document request, this branch shows no dialog and does not finish.
            if (recCode != REQUEST_PATH_SYNC_DOCUMENT) {
               Utils.errorMessage(this, "", getString(R.string.msg_erro), responseDTO.message, getString(R.string.bt_ok), "", false, responseDTO.actions);
               finish();
            }
         } else if (recCode != REQUEST_PATH_SYNC_DOCUMENT) {
            Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_generico), getString(R.string.bt_ok), "", false, new ActionDTO[0]);
            finish();
         }
      } else if (statusCode == 401) {
         // The retry login's reply is recognised by 401401 in onConnectionSuccess. From two
         // failures on, the form screen is told to offer saving and this screen closes.
         requestCode = 401401;
         FrameworkApp.authFailCount = app.retryLogin(this, apiTask, FrameworkApp.authFailCount, null);
         if (FrameworkApp.authFailCount >= 2) {
            if (formActivity != null) {
               formActivity.exibirMensagemSalvamento = true;
            }
            finish();
         }
      } else if (statusCode == 411) {
         // Status 411 is handed to Utils.tratamento411 together with the same apiTask.
         Utils.tratamento411(this, responseObject, apiTask, false);
      } else if (requestCode != REQUEST_OFFLINE_SCREEN_SYNC && requestCode != REQUEST_OFFLINE_FORM_SYNC_ALL && requestCode != REQUEST_OFFLINE_FORM_SYNC && requestCode != REQUEST_OFFLINE_COMBO_SYNC) {
         // Other errors outside the sync steps show the server's message, or a form-not-found text
         // for the path document request. In both cases the form screen, if any, is flagged to
         // offer saving.
         if (responseObject instanceof GenericResponseDTO || recCode == REQUEST_PATH_SYNC_DOCUMENT) {
            if (formActivity != null) {
               formActivity.exibirMensagemSalvamento = true;
            }
            if (recCode == REQUEST_PATH_SYNC_DOCUMENT) {
               if (responseObject instanceof GenericResponseDTO) {
                  Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_formulario_not_found), getString(R.string.bt_ok), "", false, ((GenericResponseDTO) responseObject).actions);
               } else {
                  Utils.errorMessage(this, "", getString(R.string.msg_erro), getString(R.string.msg_erro_formulario_not_found), getString(R.string.bt_ok), "", false, null);
               }
            } else {
               Utils.errorMessage(this, "", getString(R.string.msg_erro), ((GenericResponseDTO) responseObject).message, getString(R.string.bt_ok), "", false, ((GenericResponseDTO) responseObject).actions);
            }
         }
      }

      // From here on, sync steps chain forward after a failure. Combos end the activity with 3426,
      // forms move on to combos, and screens move on to forms.
      if (requestCode == REQUEST_OFFLINE_COMBO_SYNC) {
         ListaOffLineFormsActivity.formsUpdated = false;
         this.setResult(3426);
         finish();
      }

      if (requestCode == REQUEST_OFFLINE_FORM_SYNC_ALL) {
         ListaOffLineFormsActivity.formsUpdated = false;
         syncCombos();
      }

      if (requestCode == REQUEST_OFFLINE_SCREEN_SYNC) {
         ListaOffLineFormsActivity.screensUpdated = false;
         syncOfflineForms();
      }

      if (requestCode == REQUEST_OFFLINE_FORM_SYNC) {

         if(offlineForms != null && offlineForms.size() > 0) {
            // Marks the current answer as failed; it is retried once before moving on
            Realm realm = FrameworkApp.openRealm(this);
            realm.executeTransaction(new Realm.Transaction() {
               @Override
               public void execute(Realm realm) {
                  FormDinamicoEmbarcadoAnswersRealm answer = new FormDinamicoEmbarcadoAnswersRealm();

                  DadosUsuarioResponseDTO userData = null;
                  try {
                     userData = FrameworkApp.userData;
                  } catch (Exception ignored) {
                  }
                  answer = FormDinamicoEmbarcadoAnswersRealm.getFormByFormId(realm, offlineForms.get(0).realmGet$formId(), userData.getUserId(), companyInfo.getId(), null);

                  if(answer != null){
                     answer.realmSet$status("Erro ao sincronizar");
                  }
               }
            });
            // Worked case: the first failure sets retried and sends the same answer again. A
            // second failure drops it, counts it as done, and sends the next one, or starts the
            // screen download when the queue is empty.
            if(retried){
               offlineForms.remove(0);
               remainingCount --;
               if(offlineForms.size() > 0){
                  sendNextOfflineForm();
               } else{
                  syncScreens();
               }
            } else{
               ListaOffLineFormsActivity.answersSent = false;
               retried = true;
               sendNextOfflineForm();
            }
         }
         setResult(RESULT_OK);
      } else if (requestCode != REQUEST_OFFLINE_SCREEN_SYNC && requestCode != REQUEST_OFFLINE_FORM_SYNC_ALL && requestCode != REQUEST_OFFLINE_COMBO_SYNC) {
         try {
            Intent it = new Intent();
            it.setAction("remove_loading");
            sendBroadcast(it);
         } catch (Exception localException) {
            localException.printStackTrace();
         }
         // A send that got no reply can be kept on the device (offline mode) when the form is closed.
         if (formActivity != null && statusCode <= 0) {
            formActivity.exibirMensagemSalvamento = true;
         }
         if (statusCode != 401) {
            finish();
         }
      }
   }

   public final void deleteTempFile(String temPath) {
      File file = null;
      try {
         if (android.os.Build.VERSION.SDK_INT < 30) {
            file = new File(URI.create("file://" + temPath));
         } else {
            file = Utils.getAbsoluteFile(temPath, this);
         }
         if (file != null && file.exists()) {
            file.delete();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public final void onConnectionSuccess(int recCode, int statusCode, Object responseObject) {
      if (responseObject instanceof FormDinamicoNewResponseDTO) {
         FormDinamicoNewResponseDTO formularioNew = (FormDinamicoNewResponseDTO) responseObject;
         currentForm = ((FormDinamicoNewResponseDTO) responseObject).getResult();
         currentForm.setAutoLocation(formularioNew.getResult().isAutoLocation());

         // A scheduling form carries the attendance id it belongs to.
         if(isAgendamento){
            currentForm.setAttendanceId(attendanceId);
         }

         // Editing needs the saved attachments first, so the form screen opens only after the
         // REQUEST_ATTACHMENTS reply.
         if (isEdit) {
            showLoading(true);
            requestCode = REQUEST_ATTACHMENTS;
            apiTask.fetchAttachments(companyInfo.getId(), encodedCompanyName, attendanceId);
         } else {
            openFormActivity();
            showLoading(false);
         }
      } else {
         if (requestCode == REQUEST_ATTACHMENTS) {
            // Retrieve the attachments and open activity
            if (responseObject instanceof AttachmentsDTO) {
               // Kept in a static field of the form screen. If the reply has another type the form
               // screen is not opened, but loading is still hidden.
               FormDinamicoActivity.attachmentsDTO = (AttachmentsDTO) responseObject;
               openFormActivity();
            }
            showLoading(false);
         } else if (requestCode == REQUEST_SEND_IMAGE_FINAL) {
            try {
               Intent it = new Intent();
               it.setAction("remove_loading");
               sendBroadcast(it);
            } catch (Exception localException) {
               localException.printStackTrace();
            }

            // The success text is chosen in this order: the server's returned message, then the
            // form's draft message when this was a draft, then finalMessage, then the default
            // text. Server actions are passed along in every case except the default text.
            ActionDTO[] actions = null;
            String message = "";
            if (responseObject != null && responseObject instanceof FormMessageReturn) {
               FormMessageReturn msgReturn = (FormMessageReturn) responseObject;
               message = msgReturn.getReturnMessage();
               if (msgReturn.getActions() != null) {
                  actions = msgReturn.getActions();
               }
            }
            deleteTempFile(tempFilePath);
            if (message != null && !message.isEmpty()) {
               Utils.successMessage(this, "", getString(R.string.msg_sucesso), message, getString(R.string.bt_ok), "", false, actions, null);
            } else if (isDraft && formDto.getForm().getMsgSalvarRascunho() != null && !formDto.getForm().getMsgSalvarRascunho().isEmpty()) {
               String msg = formDto.getForm().getMsgSalvarRascunho();
               Utils.successMessage(this, "", getString(R.string.msg_sucesso), msg, getString(R.string.bt_ok), "", false, actions, null);
            } else if (finalMessage != null && !finalMessage.isEmpty()){
               Utils.successMessage(this, "", getString(R.string.msg_sucesso), finalMessage, getString(R.string.bt_ok), "", false, actions, null);
            }else {
               Utils.successMessage(this, "", getString(R.string.msg_sucesso), getString(R.string.msg_form_enviado_sucesso), getString(R.string.bt_ok), "", false, null);
            }
            showLoading(false);

            // The form screen is cleared and marked successful, result 6 is returned, and the
            // stored offline answer named by savedHash is deleted.
            FormDinamicoActivity.getFormAtual().formulario = null;
            setResult(6, new Intent());
            FormDinamicoActivity.isSuccess = true;
            deleteOfflineAnswer();

            finish();

         } else if (requestCode == REQUEST_SEND_AUDIO_RESPONSE) {
            // After an audio reply, photo uploads start from the current uploadIndex.
            uploadNextPhoto();
         } else if (requestCode == REQUEST_SEND_IMAGE_RESPONSE) {
            // Each intermediate photo reply moves to the next index. The last photo is sent with
            // REQUEST_SEND_IMAGE_FINAL, so its reply lands in the branch above instead.
            uploadIndex++;

            if (uploadIndex < uploadCount) {
               uploadNextPhoto();
            }
         } else if(requestCode == REQUEST_OFFLINE_FORM_SYNC){
            // An offline answer went through: it is counted, its Realm record removed, the queue
            // advanced and the next answer sent. sendNextOfflineForm does nothing once the queue
            // is empty, and when the counter reaches 0 the screen download starts.
            remainingCount --;
            retried = false;

            deleteOfflineAnswer();

            if(offlineForms.size() > 0)
               offlineForms.remove(0);
            sendNextOfflineForm();
            if(remainingCount == 0){
               ListaOffLineFormsActivity.answersSent = true;
               loadingMessage = getString(R.string.msg_baixando_telas);
               showLoading(true);
               syncScreens();
            }
         } else if(requestCode == REQUEST_OFFLINE_SCREEN_SYNC){
            // Stored screens for this user and company are deleted and replaced only when the
            // reply holds at least one screen; an empty list keeps the old ones. Either way, the
            // form download follows.
            if(responseObject instanceof ArrayList){
               ArrayList<ListaResponseDTO> screens = (ArrayList<ListaResponseDTO>) responseObject;
               PathRealm pathRealm;

               Gson gson = new Gson();
               if(screens != null && screens.size() > 0) {
                  pathRealm = new PathRealm();
                  pathRealm.deleteAll(FrameworkApp.openRealm(this), prefs.getUserId(), companyInfo.getId());

                  for(ListaResponseDTO screen: screens){
                     String screenJson = gson.toJson(screen);

                     pathRealm.insertOrUpdate(FrameworkApp.openRealm(this), screenJson, screen.getId(), prefs.getUserId(), companyInfo.getName(), companyInfo.getId());
                  }
               }

               ListaOffLineFormsActivity.screensUpdated = true;
               syncOfflineForms();
            }
         } else if(requestCode == REQUEST_OFFLINE_FORM_SYNC_ALL){
            // Each downloaded form with a result is saved. A failure is logged and the chain still
            // moves on to combos.
            if(responseObject instanceof ArrayList){
               try {
                  ArrayList<FormDinamicoNewResponseDTO> listForm = (ArrayList<FormDinamicoNewResponseDTO>) responseObject;
                  if (listForm != null && listForm.size() > 0) {
                     for (FormDinamicoNewResponseDTO formSaved : listForm) {
                        if (formSaved.getResult() != null) {
                           saveFormToRealm(formSaved);
                        }
                     }
                  }
               }catch (Exception e){
                  e.printStackTrace();
               }
            }

            ListaOffLineFormsActivity.formsUpdated = true;
            syncCombos();
         } else if(requestCode == REQUEST_OFFLINE_COMBO_SYNC){
            // Combos with content are stored with their hash. This is the last sync step, so the
            // activity then ends with result 3426.
            if(responseObject instanceof ArrayList){
               try {
                  ArrayList<ListaResponseDTO> combos = (ArrayList<ListaResponseDTO>) responseObject;
                  ComboRealm comboRealm;

                  Gson gson = new Gson();
                  if (combos != null && combos.size() > 0) {
                     comboRealm = new ComboRealm();

                     for (ListaResponseDTO comboSaved : combos) {
                        if (comboSaved.getContent() != null) {
                           String screenJson = gson.toJson(comboSaved);
                           comboRealm.realmSet$hash(comboSaved.getHash());
                           comboRealm.insertOrUpdate(FrameworkApp.openRealm(this), screenJson, comboSaved.getId(), prefs.getUserId(), companyInfo.getId(), comboSaved.getHash());
                        }
                     }
                  }
               }catch (Exception e){
                  e.printStackTrace();
               }
            }

            ListaOffLineFormsActivity.formsUpdated = true;
            setResult(3426);
            finish();
         }else if (responseObject instanceof AutenticacaoResponseGenericDTO) {
            try {
               FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) responseObject);
               showLoading(false);
               finish();
            } catch (Exception localException) {
               localException.printStackTrace();
            }
         } else if (requestCode == 401401) {
            try {
               FrameworkApp.saveAuthentication((AutenticacaoResponseGenericDTO) responseObject);
               setResult(401401);
               finish();
            } catch (Exception localException) {
               localException.printStackTrace();
            }
         }
      }

      boolean bool = ConteudoActivity.isLoaded;
   }

   @Override
   public final void onDialogCanceled() { }

   @Override
   public final void onBackPressed() {
      if(!isFormOfflineSync)
         super.onBackPressed();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);


      binding = ActvLoadFormBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      Utils utils = new Utils(this);

      if (getIntent() != null) {
         this.isSurvey = getIntent().getBooleanExtra("isPesquisa", false);
         this.formId = getIntent().getStringExtra("formId");
         this.serviceId = getIntent().getStringExtra("serviceId");
         String valuesToEdit = getIntent().getStringExtra("valuesToEdit");
         this.attendanceId = getIntent().getStringExtra("attendanceId");
         this.isDraftIntent = getIntent().getBooleanExtra("isRascunho", false);
         this.queryString = getIntent().getStringExtra("queryString");
         this.actionPath = getIntent().getStringExtra("actionPath");
         this.checkin = getIntent().getStringExtra("checkin");
         this.formParameters = getIntent().getStringExtra("formParameters");
         this.hashFormParameters = getIntent().getStringExtra("hashFormParameters");
         String formAnswers = getIntent().getStringExtra("formAnswers");
         this.offlineId = getIntent().getStringExtra("offlineId");
         this.isFromNewMenuPrincipal = getIntent().getBooleanExtra("isFromNewMenuPrincipal", false);
         this.offlineFormEdition = getIntent().getBooleanExtra("offlineFormEdition", false);

         this.isEdit = getIntent().getBooleanExtra("isEdit", false);
         this.isFormOfflineSync = getIntent().getBooleanExtra("isFormOfflineSync", false);
         this.isAgendamento = getIntent().getBooleanExtra("isAgendamento", false);
         this.loadingMessage = getIntent().getStringExtra("msgLoading");
         ActionDTO actionChangeForm = (ActionDTO) getIntent().getSerializableExtra("hasChangeStatus");

         this.companyInfo = (CompanyInfo) getIntent().getSerializableExtra("companyInfo");
         // The "syncTelasOffline" extra selects the full sync path in loadFormData.
         syncScreensOffline = getIntent().getBooleanExtra("syncTelasOffline", false);

      }

      endPointPrefs = new EndPointPrefsCripto(this);

      // Created before loadFormData, which sets this activity as its handler.
      apiTask = new RestApiTask(this);


      binding.fl.setVisibility(View.GONE);
      binding.viewloading.setVisibility(View.GONE);
      binding.llLoadingContainer.setVisibility(View.GONE);
      binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
      binding.tvLoadingMessage.setText("");

      // A missing company falls back to an empty CompanyInfo, so the color and offline checks have
      // an object to read.
      if(companyInfo == null){
         companyInfo = new CompanyInfo();
      }

      // In offline mode, loading starts one second later on the current looper; otherwise it
      // starts at once.
      if(companyInfo.getEnableOffline()) {
         Handler handler = new Handler(Looper.myLooper());
         handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               loadFormData();
            }
         }, 1000);
      }else{
         loadFormData();
      }
   }

   /**
    * Sends photos[uploadIndex]. Worked case with uploadCount 3: indexes 0 and 1 satisfy 2 > index
    * and use REQUEST_SEND_IMAGE_RESPONSE. Index 2 does not, so it uses REQUEST_SEND_IMAGE_FINAL,
    * whose reply ends the send.
    */
   public final void uploadNextPhoto() {
      if (uploadCount - 1 > uploadIndex) {
         requestCode = REQUEST_SEND_IMAGE_RESPONSE;
      } else {
         requestCode = REQUEST_SEND_IMAGE_FINAL;
      }
      PhotoRequestDTO dto = (PhotoRequestDTO) photos.get(uploadIndex);
      // A request is only made when the link does not end in "/photo". Otherwise the chain moves
      // on for this index as if the upload had succeeded.
      if (!dto.getLink().endsWith("/photo")) {
         apiTask.sendSampleImage(attendanceId, dto, companyInfo.getId(), encodedCompanyName, endPointPrefs.getAccess_token());
      } else {
         // A skipped upload is reported through a Runnable posted on the main looper instead of a
         // direct call, so the next step runs after this method returns, with requestCode already
         // matching code.
         final int code = requestCode;
         new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
               onConnectionSuccess(code, 200, null);
            }
         });
      }
   }

   @Override
   public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      sendOfflineForm(offlineForms.get(0));
   }

   /**
    * Removes the saved answer whose hash is in savedHash, for the current user and company. With
    * no hash nothing is deleted, and errors are only logged.
    */
   public final void deleteOfflineAnswer(){
      try {
         if (savedHash != null && !savedHash.isEmpty()) {
            FormDinamicoEmbarcadoAnswersRealm answer = new FormDinamicoEmbarcadoAnswersRealm();
            Realm mRealm = FrameworkApp.openRealm(this);
            DadosUsuarioResponseDTO userData = null;
            try {
               userData = FrameworkApp.userData;
            } catch (Exception ignored) {
            }
            answer.deleteById(mRealm, savedHash, userData.getUserId(), companyInfo.getId());
         }
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   /**
    * Sends one stored answer. Forms with an integration URL go straight to that URL as a flat JSON
    * object; the others go through enviarForm like a form filled on screen. Both paths set
    * requestCode to REQUEST_OFFLINE_FORM_SYNC and keep the answer's hash in savedHash, so the
    * success handler can delete it.
    */
   public final void sendOfflineForm(FormDinamicoEmbarcadoAnswersRealm answer){

      try {
         if (answer.getDTO() != null) {
            FormDinamicoDTO form = answer.getDTO().getResult();

            if(form != null){
               String url = form.getUrlIntegration();
               if(url != null){
                  showLoading(true);

                  JsonObject responses = new JsonObject();
                  ArrayList<SubFormDTO> children = new ArrayList<>();

                  // All fields of all pages are gathered into one list.
                  for (FormDinamicoDTO subForm : form.getChildren()) {
                     if (subForm.getChildren() != null) {
                        children.addAll(subForm.getChildren());
                     }
                  }

                  for (SubFormDTO theField : children) {
                     // Only fields whose first value is non-empty are sent. Values are joined with
                     // commas, with no comma added after a value that already ends in one, so
                     // ["a","b"] gives "a,b". When two fields share an identifier, the first one
                     // wins, and a placeholder choice is sent as an empty string.
                     if (theField.getValue() != null && theField.getValue().length > 0 && theField.getValue()[0] != null && !theField.getValue()[0].isEmpty()) {
                        String value = "";

                        try {
                           if (theField.getValue()[0].equals(getResources().getString(R.string.lb_selecione))) {
                              responses.addProperty(theField.getIdentifier(), "");
                           } else {
                              if(responses.get(theField.getIdentifier()) == null) {
                                 for (String s : theField.getValue()) {
                                    value += (!value.endsWith(",") && !value.isEmpty() ? "," : "") + s;
                                 }


                                 // A File answer is replaced by the Base64 text that
                                 // encodeImageToBase64 returns for the joined value.
                                 if (theField.getType().equals("File")) {
                                    FileRequestDTO fileRequest = new FileRequestDTO(Uri.parse(value));
                                    value = fileRequest.encodeImageToBase64(this, isSurvey);
                                    responses.addProperty(theField.getIdentifier(), value);
                                 } else {
                                    responses.addProperty(theField.getIdentifier(), value);
                                 }
                              }
                           }
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     }
                     // Each page is then rebuilt with only the fields that have a rule config
                     // whose visibility is not "Never"; fields without a rule config are dropped
                     // too.
                     try {
                        for (FormDinamicoDTO subForm : form.getChildren()) {
                           ArrayList<SubFormDTO> children2 = new ArrayList<>();
                           for(SubFormDTO field : subForm.getChildren()){
                              if(field.getRuleConfig() != null){
                                 if(!field.getRuleConfig().getVisibleBehavior().equalsIgnoreCase("Never")){
                                    children2.add(field);
                                 }
                              }
                           }
                           subForm.setChildren(children2);
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  String path = form.getUrlIntegration();

                  this.apiTask.setHandler(this);
                  String integrationUrl = "";
                  if (path != null) {
                     integrationUrl += path;
                  }

                  try {
                     requestCode = REQUEST_OFFLINE_FORM_SYNC;
                     savedHash = answer.realmGet$hashFormParameters();
                     endPointPrefs.getUsuario();
                     endPointPrefs.getSenha();
                     this.apiTask.sendIntegrationForm(integrationUrl, responses, companyInfo.getId(), endPointPrefs.getAccess_token());
                     setResult(RESULT_OK);
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               } else{

                  // From Android Q on, storage permission counts as granted; below that it is
                  // checked.
                  boolean hasStoragePermissions = false;

                  String[] permissions = new String[]{
                          Manifest.permission.READ_EXTERNAL_STORAGE,
                          Manifest.permission.WRITE_EXTERNAL_STORAGE
                  };

                  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                     hasStoragePermissions = Utils.checkPermissions(this, permissions);
                  } else {
                     hasStoragePermissions = true;
                  }

                  savedHash = answer.realmGet$hashFormParameters();

                  // currentForm is cleared once the answer is handed to enviarForm. Without
                  // permission, the loader is hidden and ListaOffLineFormsActivity.syncRunning is
                  // reset, leaving the queue as it is.
                  if(hasStoragePermissions){
                     requestCode = REQUEST_OFFLINE_FORM_SYNC;
                     enviarForm(form, answer.realmGet$serviceId(), this, false, form.getModulo(), false);
                     setResult(RESULT_OK);
                     currentForm = null;
                  } else{
                     showLoading(false);
                     ListaOffLineFormsActivity.syncRunning = false;
                  }

               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Sends the head of the queue with a progress text. With totalCount 5 and remainingCount 5 it
    * passes 1 and 5 to msg_enviando_respostas; after one settled answer it passes 2 and 5. An
    * empty queue does nothing.
    */
   public final void sendNextOfflineForm(){
      if(offlineForms != null && offlineForms.size() > 0 && offlineForms.get(0) != null) {
         loadingMessage = getString(R.string.msg_enviando_respostas, (totalCount - remainingCount + 1), totalCount);

         sendOfflineForm(offlineForms.get(0));
      }
   }

   /**
    * Sends the hashes of the combos already stored for this user and company, or an empty map when
    * there are none, and waits for the REQUEST_OFFLINE_COMBO_SYNC reply.
    */
   public final void syncCombos(){
      try {
         ComboRealm answer = new ComboRealm();

         hashes = answer.getHashs(FrameworkApp.openRealm(this), prefs.getUserId(), companyInfo.getId());

         if (hashes == null){
            hashes = new HashMap();
         }
         requestCode = REQUEST_OFFLINE_COMBO_SYNC;
         apiTask.syncOfflineCombo(companyInfo.getId(), encodedCompanyName, hashes);
      }catch (Exception e){
         e.printStackTrace();
      }
   }

   public final void syncOfflineForms() {
      try {
         // Without a logged user, the device id is used as the user id when reading the stored
         // form hashes.
         String userId = (prefs.isLogado() ? prefs.getUserId() : app.getDeviceInfo().getDeviceId());

         FormDinamicoEmbarcadoRealm formularioRealm = new FormDinamicoEmbarcadoRealm();
         hashes = formularioRealm.getHashs(FrameworkApp.openRealm(this), userId, companyInfo.getId());

         if (hashes == null) {
            hashes = new HashMap();
         }
         loadingMessage = getString(R.string.msg_baixando_forms);
         showLoading(true);
         requestCode = REQUEST_OFFLINE_FORM_SYNC_ALL;
         apiTask.syncOfflineForms(companyInfo.getId(), encodedCompanyName, hashes);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Reapplies the company colors on every call, then shows or hides the overlay. The message row
    * appears only when loadingMessage is non-empty.
    */
   public final void showLoading(boolean show) {
      boolean colorDark = Utils.isColorDark(Utils.parseColor(companyInfo.getColor()));
      if (!colorDark) {
         FormUtils2.applyCompanyColor(companyInfo, binding.tvpLableCarregando);
         Utils.loadingBackgroundColor(this, binding.viewloading, companyInfo.getColor());
      }else{
         binding.tvpLableCarregando.setTextColor(getResources().getColor(R.color.white));
      }
      if(show){
         binding.fl.setVisibility(View.VISIBLE);
         binding.viewloading.setVisibility(View.VISIBLE);
         if(loadingMessage != null && !loadingMessage.isEmpty()) {
            binding.llLoadingContainer.setVisibility(View.VISIBLE);
            binding.tvLoadingMessage.setText(loadingMessage);
         }else{
            binding.llLoadingContainer.setVisibility(View.GONE);
         }
      }else{
         binding.fl.setVisibility(View.GONE);
         binding.viewloading.setVisibility(View.GONE);
         binding.llLoadingContainer.setVisibility(View.GONE);
      }
   }

   /**
    * Starts the screen download with a matching loading text; its reply, success or error, leads
    * on to the form download.
    */
   public final void syncScreens(){

      loadingMessage = getString(R.string.msg_baixando_telas);
      showLoading(true);
      requestCode = REQUEST_OFFLINE_SCREEN_SYNC;
      apiTask.syncOfflineScreen(companyInfo.getId(), endPointPrefs.getAccess_token());
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if(resultCode == RESULT_CANCELED){
         setResult(RESULT_CANCELED, data);
         finish();
      }

      if(requestCode == 564){

         setResult(resultCode, data);
         finish();

      }
   }

   @Override
   public final void onNoConnection() {
      if(formActivity != null){
         formActivity.exibirMensagemSalvamento = true;
         formActivity.showLoading(false);
      }
      Toast.makeText(this, getString(R.string.msg_aparelho_sem_conexao), Toast.LENGTH_LONG).show();
      finish();
   }
}
