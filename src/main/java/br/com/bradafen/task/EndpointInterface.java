/*
 * Declares the app's HTTP calls to its backend as a Retrofit service interface; Retrofit builds
 * the implementation at runtime from the annotations, so each method only describes one request
 * and its response type. A returned Call sends nothing until execute or enqueue is called, and a
 * Call can be run only once (clone it to retry). Most methods identify the app through an AppId
 * header, and many also carry Authorization, AppCompanyId, AppCompanyName and CompanyToken headers
 * that the caller must supply on every call. Fixed paths resolve against the Retrofit base URL,
 * while methods taking a @Url value get their whole address at call time.
 */
package br.com.bradafen.task;

import br.com.bradafen.forms.ws.FormChangeSituationRequestDTO;
import br.com.bradafen.forms.ws.FormChangeSituationResultResponseDTO;
import br.com.bradafen.forms.ws.FormDinamicoArquivarRequestDTO;
import br.com.bradafen.forms.ws.FormDinamicoDTO;
import br.com.bradafen.forms.ws.FormDinamicoEnvioResponseDTO;
import br.com.bradafen.forms.ws.FormDinamicoNewResponseDTO;
import br.com.bradafen.forms.ws.FormDinamicoRequestDTO;
import br.com.bradafen.forms.ws.ImagemResponseDTO;
import br.com.bradafen.forms.ws.PhotoRequestDTO;
import br.com.bradafen.framework.model.GenericResponseDTO;
import br.com.bradafen.framework.model.WalletResponse;
import br.com.bradafen.model.AppInfoDTO;
import br.com.bradafen.model.FormMessageReturn;
import br.com.bradafen.model.GenAiChatBotDTO;
import br.com.bradafen.model.GenAiContextDTO;
import br.com.bradafen.model.GenAiDocumentDTO;
import br.com.bradafen.model.RegisterUserPushResponseDTO;
import br.com.bradafen.model.RegisterUserRequestDTO;
import br.com.bradafen.model.TermsOfUseRequestDTO;
import br.com.bradafen.model.UserLogDTO;
import br.com.bradafen.model.ws.AttachmentsDTO;
import br.com.bradafen.model.ws.AutenticacaoResponseGenericDTO;
import br.com.bradafen.model.ws.CadastroConfirmRequestDTO;
import br.com.bradafen.model.ws.CadastroFinalResponseDTO;
import br.com.bradafen.model.ws.CadastroVerifyRequestDTO;
import br.com.bradafen.model.ws.EditarRequestDTO;
import br.com.bradafen.model.ws.EsqueciSenhaRequestDTO;
import br.com.bradafen.model.ws.EsqueciSenhaResponseDTO;
import br.com.bradafen.model.ws.GalleryResponseDTO;
import br.com.bradafen.model.ws.GalleryUpdateResponseDTO;
import br.com.bradafen.model.ws.ListaLocaisResponseDTO;
import br.com.bradafen.model.ws.ListaResponseDTO;
import br.com.bradafen.model.ws.ListagemLocaisUsuarioResponseDTO;
import br.com.bradafen.model.ws.ListagemResponseGenericDTO;
import br.com.bradafen.model.ws.MensagemDeleteResponseDTO;
import br.com.bradafen.model.ws.MensagemResponseDTO;
import br.com.bradafen.model.ws.MensagemUnReadResponseDTO;
import br.com.bradafen.model.ws.RegisterLocalRequestDTO;
import br.com.bradafen.model.ws.RegistrarLoginLocalResponseDTO;
import br.com.bradafen.model.ws.TrocarSenhaRequestDTO;
import br.com.bradafen.model.ws.ValidaVersaoResponseDTO;
import br.com.bradafen.model.ws.contents.ProfileUsuarioResponseDTO;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface EndpointInterface {

    /**
     * Sends grant_type and client_secret as a form-encoded body to the same account/auth path that
     * doLogin uses. A non-null Content-Type value passed here replaces the form media type
     * Retrofit would otherwise set, and a malformed value makes Retrofit throw
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("account/auth")
    Call<AutenticacaoResponseGenericDTO> apiAuth(
            @Field("grant_type") String grantType,
            @Field("client_secret") String clientSecret,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType
    );

    /**
     * Posts code, grant_type, client_id and govbr_redirect_url as form fields to govbr/auth; AppId
     * is its only header, so no Authorization value is needed before this call.
     */
    @FormUrlEncoded
    @POST("govbr/auth")
    Call<AutenticacaoResponseGenericDTO> govbrAuth(
            @Field("code") String code,
            @Field("grant_type") String grantType,
            @Header("AppId") String appId,
            @Field("client_id") String clientId,
            @Field("govbr_redirect_url") String govbrRedirectUrl
    );

    /**
     * Posts only uid and grant_type as form fields to azuread/auth, with AppId as the single
     * header.
     */
    @FormUrlEncoded
    @POST("azuread/auth")
    Call<AutenticacaoResponseGenericDTO> samlAuth(
            @Field("uid") String uid,
            @Field("grant_type") String grantType,
            @Header("AppId") String appId
    );

    /**
     * Shares account/auth with apiAuth but carries username, password, appCompanyAlias and
     * refresh_token. Because null fields are skipped, the same method can send a password request
     * or a refresh_token request depending on which values the caller fills, with grant_type set
     * to match.
     */
    @FormUrlEncoded
    @POST("account/auth")
    Call<AutenticacaoResponseGenericDTO> doLogin (
            @Field("username") String email,
            @Field("password") String password,
            @Field("appCompanyAlias") String appCompanyAlias,
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refresh_token,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType
    );

    /**
     * The request body and the response use the same DTO type; a null body throws before anything
     * is sent.
     */
    @POST("account")
    Call<CadastroFinalResponseDTO> cadastrarUsuario (
            @Header("AppId") String appId,
            @Body CadastroFinalResponseDTO cadastroFinalResponse
    );

    /**
     * userId fills the {userId} path segment and is URL-encoded by Retrofit; Call<Void> means only
     * the HTTP status tells the caller whether the edit succeeded.
     */
    @PUT("account/{userId}")
    Call<Void> editarUsuario (
            @Path("userId") String userId,
            @Body EditarRequestDTO editarRequest,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId
    );

    /**
     * Confirms a registration with AppId as the only header; only the status code is returned.
     */
    @POST("account/confirm")
    Call<Void> confirmAccount (
            @Body CadastroConfirmRequestDTO cadastroConfirmRequest,
            @Header("AppId") String appId
    );

    /**
     * Unlike confirmAccount, this returns a CadastroFinalResponseDTO parsed from the response
     * body.
     */
    @POST("account/verify")
    Call<CadastroFinalResponseDTO> verifyAccount (
            @Body CadastroVerifyRequestDTO cadastroVerifyRequest,
            @Header("AppId") String appId
    );

    /**
     * Sends no Authorization header, so it can run before login; CompanyToken is omitted from the
     * request when null.
     */
    @POST("account/recoverPassword")
    Call<EsqueciSenhaResponseDTO> esqueciSenha (
            @Header ("AppId") String appId,
            @Body EsqueciSenhaRequestDTO esqueciSenhaRequest,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * userId travels as a request header here rather than in the path, unlike editarUsuario.
     */
    @POST("account/changePassword")
    Call<Void> trocarSenha (
            @Header("userId") String userId,
            @Body TrocarSenhaRequestDTO trocarSenhaRequest,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * The query key is spelled plataform exactly as in the annotation, so that string must match
     * what the server reads. Header names are case-insensitive in HTTP, so appId here reaches the
     * same header as AppId elsewhere. A null version or plataform drops that key from the URL.
     */
    @GET("mobileversion")
    Call<ValidaVersaoResponseDTO> validarVersao(
            @Header("appId") String appId,
            @Query("version") String version,
            @Query("plataform") String plataform
    );

    /**
     * The response body is parsed straight into an ArrayList of ListaResponseDTO; no query
     * parameters are sent.
     */
    @GET("sync")
    Call<ArrayList<ListaResponseDTO>> syncOfflineScreen(
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Each entry of queryMap becomes one query parameter; an empty map adds none, and a null key
     * or value makes Retrofit throw IllegalArgumentException when building the request.
     */
    @GET("sync/forms")
    Call<ArrayList<ListaResponseDTO>> syncOfflineCombo(
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppId") String appId,
            @Header("AppCompanyName") String appCompanyName,
            @QueryMap Map<String, String> queryMap
    );

    /**
     * Same headers and query-map rules as syncOfflineCombo, but the response is parsed as a list
     * of FormDinamicoNewResponseDTO.
     */
    @GET("forms/lastversion")
    Call<ArrayList<FormDinamicoNewResponseDTO>> syncOfflineForms(
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppId") String appId,
            @Header("AppCompanyName") String appCompanyName,
            @QueryMap Map<String, String> queryMap
    );

    /**
     * Needs only Authorization and AppId; the response is the generic listing DTO used by several
     * other list calls.
     */
    @GET("Menu")
    Call<ListagemResponseGenericDTO> getMenu (
            @Header("Authorization") String authorization,
            @Header("AppId") String appId
    );

    /**
     * pageNumber and filterID are primitive ints, so they are always sent, while null string
     * filters are dropped. For example, pageNumber 2, filterID 0, name "abc" and the rest null
     * yields ?pageNumber=2&filterID=0&name=abc. The keys date.start and date.end contain a dot
     * exactly as written in the annotations.
     */
    @GET("PacientePS")
    Call<ListagemResponseGenericDTO> getListaPacientes (
            @Header("Authorization") String authorization,
            @Query("pageNumber") int pageNumber,
            @Query("filterID") int filterID,
            @Query("cardID") String cardID,
            @Query("name") String name,
            @Query("date.start") String start,
            @Query("date.end") String end,
            @Query("idMarca") String idMarca,
            @Header("AppId") String appId,
            @Header("CompanyToken") String companyToken
    );

    @GET
    Call<ListagemResponseGenericDTO> getList (
            @Url String url,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Overloaded with the next method; Java picks this five-argument form when no query map is
     * passed.
     */
    @GET
    Call<ListagemResponseGenericDTO> getExternalConnection (
            @Url String url,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("CompanyToken") String CompanyToken
    );

    @GET
    Call<ListagemResponseGenericDTO> getExternalConnection (
            @Url String url,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @QueryMap Map<String, String> queryMap,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * body is declared as Object, so the converter serializes whatever runtime type the caller
     * passes; a null body throws before sending.
     */
    @POST
    Call<ListagemResponseGenericDTO> sendIntegrationForm (
            @Url String url,
            @Body Object body,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * formId fills the path segment; hash is dropped from the URL when null, so the same method
     * can fetch with or without it.
     */
    @GET("forms/lastversion/{formId}")
    Call<FormDinamicoNewResponseDTO> getFormDinamico(
            @Path("formId")String formId,
            @Query("hash") String hash,
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppId") String appId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    //envio do form primeiro passo
    @POST("attendance")
    Call<FormDinamicoEnvioResponseDTO> enviarFormPrimeiroPasso(
            @Body FormDinamicoRequestDTO formDinamicoRequest,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    //envio do update do form primeiro passo
    @PUT("attendance/{idAttendance}")
    Call<FormDinamicoEnvioResponseDTO> enviarFormPrimeiroPassoUpdate(
            @Body FormDinamicoRequestDTO formDinamicoRequest,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Path("idAttendance")String idAttendance,
            @Header("CompanyToken") String CompanyToken
    );


    //update do form primeiro passo MULTPART
    @Multipart
    @PUT("attendance/unified/{idAttendance}")
    Call<String> enviarFormMultPartUpdate(
            @Part MultipartBody.Part file,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyName") String appCompanyName,
            @Path("idAttendance")String idAttendance,
            @Header("CompanyToken") String CompanyToken,
            @Header("IsRascunho") boolean isRascunho
    );


    /**
     * The Content-Type header is bound to the parameter named userId, so whatever string the
     * caller passes there is parsed as a media type; a non-null value replaces the body's media
     * type and a malformed one throws IllegalArgumentException.
     */
    @POST("forms")
    Call<Void> enviarForm(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String userId,
            @Body FormDinamicoDTO formDinamico,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Sends one prebuilt MultipartBody.Part, which carries its own name and headers. IsRascunho is
     * a primitive boolean, so it is always sent as the header value true or false. A non-null
     * Content-Type argument replaces the multipart type Retrofit generates, boundary included, so
     * passing null keeps the generated one.
     */
    @Multipart
    @POST("attendance/unified")
    Call<FormMessageReturn> enviarFormMultPart(
            @Part MultipartBody.Part file,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("Content-Type") String userId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken,
            @Header("IsRascunho") boolean isRascunho
    );

    /**
     * Same multipart shape as enviarFormMultPart, posted to neo/unified, without the IsRascunho
     * header.
     */
    @Multipart
    @POST("neo/unified")
    Call<FormMessageReturn> enviarFormMultPartNEO(
            @Part MultipartBody.Part file,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("Content-Type") String userId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Same multipart shape again, posted to forms/submissions/unified, without IsRascunho.
     */
    @Multipart
    @POST("forms/submissions/unified")
    Call<FormMessageReturn> enviarFormMultRotaDoisPart(
            @Part MultipartBody.Part file,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("Content-Type") String userId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * PUT counterpart of enviarFormMultRotaDoisPart; idAttendance fills the path and the response
     * is read as a String.
     */
    @Multipart
    @PUT("forms/submissions/unified/{idAttendance}")
    Call<String> enviarFormMultPartRotaDoisUpdate(
            @Part MultipartBody.Part file,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String appCompanyId,
            @Header("Content-Type") String userId,
            @Header("AppCompanyName") String appCompanyName,
            @Path("idAttendance")String idAttendance,
            @Header("CompanyToken") String token
    );

    /**
     * CompanyOwner and enable are primitive booleans, so they are always sent as true or false,
     * while the Name, City, State and Country filters are omitted when null.
     */
    @GET("appcompany/simple")
    Call<ArrayList<ListagemLocaisUsuarioResponseDTO>> getListaLocalToAdd(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Query("Name") String nome,
            @Query("City") String city,
            @Query("State") String state,
            @Query("Country") String country,
            @Query("CompanyOwner") boolean companyOwner,
            @Query("enable") boolean enable,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Registers a company for the user with a JSON body; a null registerLocalRequestDTO throws
     * before sending.
     */
    @POST("account/appcompany")
    Call<ListagemLocaisUsuarioResponseDTO> registrarLocalToUser(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RegisterLocalRequestDTO registerLocalRequestDTO,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * DELETE carries no body here; the company id goes in the Id query parameter, which is dropped
     * when null.
     */
    @DELETE("account/appcompany")
    Call<String> removeLocalToUser(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Query("Id") String AppCompanyId,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Uses the v2 path; every query-map entry becomes a query parameter with the same null rules
     * as other query maps.
     */
    @GET("account/v2/appcompany")
    Call<ArrayList<ListaLocaisResponseDTO>> getUserLocales(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @QueryMap Map<String, String> queryMap,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * The company login values travel as the CompanyUser and CompanyPwd headers, and background is
     * always sent as a query flag. Handle, AppCompanyName and refresh-token headers are omitted
     * when their arguments are null.
     */
    @GET("integration/auth/LOGIN")
    Call<RegistrarLoginLocalResponseDTO> registrarLoginLocal(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("CompanyUser") String AppCompanyUser,
            @Header("CompanyPwd") String AppCompanyPwd,
            @Header("AppCompanyId") String AppCompanyId,
            @Query("background") boolean background,
            @Header("Handle") String handle,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken,
            @Header("refresh-token") String refreshToken
    );

    /**
     * Same header set as registrarLoginLocal without the background flag, Handle, AppCompanyName
     * or refresh-token, and with a generic listing DTO as the response.
     */
    @GET("integration/info/auth/LOGIN")
    Call<ListagemResponseGenericDTO> registrarLoginLocalInfo(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("CompanyUser") String AppCompanyUser,
            @Header("CompanyPwd") String AppCompanyPwd,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Fetches wallet data with only Authorization, AppCompanyId and AppId headers.
     */
    @GET("account/wallet")
    Call<WalletResponse> getWalletJWT(
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppId") String appId
    );

    /**
     * Returns the raw gallery list, while getGalleryUser below hits gallery/formatted and returns
     * the generic listing DTO instead.
     */
    @GET("gallery")
    Call<ArrayList<GalleryResponseDTO>> getGalleryUserToSelect(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType
    );

    /**
     * Same three headers as getGalleryUserToSelect.
     */
    @GET("gallery/formatted")
    Call<ListagemResponseGenericDTO> getGalleryUser(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType
    );

    /**
     * Uploads one multipart file for the contextId path value; unlike uploadGenAiDoc it targets
     * the summarize route. No CompanyToken header is sent.
     */
    @Multipart
    @POST("account/genai/llm/summarize/{contextId}")
    Call<FormMessageReturn> uploadGenAiDocSummarize(
            @Part MultipartBody.Part file,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyName") String AppCompanyName,
            @Path("contextId") String contextId
    );

    /**
     * Same request shape as uploadGenAiDocSummarize but posted to the ingest route.
     */
    @Multipart
    @POST("account/genai/llm/ingest/{contextId}")
    Call<FormMessageReturn> uploadGenAiDoc(
            @Part MultipartBody.Part file,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyName") String AppCompanyName,
            @Path("contextId") String contextId
    );

    /**
     * fileId fills the path and the full GalleryResponseDTO is sent as the JSON body of the PUT.
     */
    @PUT("gallery/{fileId}")
    Call<GalleryUpdateResponseDTO> updateGalleryFile(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Path("fileId") String fileId,
            @Body GalleryResponseDTO galleryResponse
    );


    /**
     * userId is sent as a header while the photo data is the JSON body.
     */
    @POST("gallery")
    Call<Void> addGalleryImage(
            @Header("userId") String userId,
            @Body PhotoRequestDTO photoRequestDTO,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
            );

    /**
     * The response body is parsed as a Boolean; no request body is sent.
     */
    @DELETE("gallery/{fileId}")
    Call<Boolean> deleteGallery(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Path("fileId") String fileId
    );

    /**
     * Reads a single gallery entry by fileId with a GET, returning the same DTO type that
     * updateGalleryFile sends.
     */
    @GET("gallery/{fileId}")
    Call<GalleryResponseDTO> edtGalleryFile(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Path("fileId") String fileId
    );

    /**
     * offset and limit are passed as strings and dropped when null; AppCompanyId is a query
     * parameter here, not a header.
     */
    @GET("messenger/inbox/user/{userId}")
    Call<MensagemResponseDTO> getListaMensagens(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("userId") String userId,
            @Query("offset") String offset,
            @Query("limit") String limit,
            @Query("AppCompanyId") String AppCompanyId,
            @Query("content") String content,
            @Query("messageStatusIds") String messageStatusIds,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Same path and parameters as getListaMensagens; only the response type differs, so the caller
     * picks the method by the shape it wants parsed.
     */
    @GET("messenger/inbox/user/{userId}")
    Call<MensagemUnReadResponseDTO> getListaMensagensUnRead(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("userId") String userId,
            @Query("offset") String offset,
            @Query("limit") String limit,
            @Query("AppCompanyId") String AppCompanyId,
            @Query("content") String content,
            @Query("messageStatusIds") String messageStatusIds,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * The list of ids is serialized as a JSON array body, for example ["a","b"]; a null list
     * throws before sending.
     */
    @PUT("messenger/inbox/markreceived")
    Call<ArrayList> confirmarRecebimento(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body ArrayList<String> ListaIds,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Deletion goes through a PUT with the message ids in the body rather than a DELETE verb.
     */
    @PUT("messenger/inbox/delete")
    Call<MensagemDeleteResponseDTO> deleteMemsagem(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body ArrayList<String> messageIds,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    @PUT("messenger/inbox/markread/{id}")
    Call<String> confirmarLeitura(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Path("id") String mensagemId,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Same path and body as updateRegisterUserForPushNotification, plus a CompanyToken header.
     */
    @PUT("account/appcompany/push/enable")
    Call<Boolean> updateRegisterUserForLocalPushNotification(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RegisterUserRequestDTO registerUserRequestDTO,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Registers a device with a JSON body; the response is parsed into
     * RegisterUserPushResponseDTO.
     */
    @POST("device")
    Call<RegisterUserPushResponseDTO> registerUserForPushNotification(
            @Header("Content-Type") String contentType,
            @Header("Authorization") String authorization,
            @Body RegisterUserRequestDTO registerUserRequestDTO,
            @Header("AppId") String appId,
            @Header("AppCompanyName") String appCompanyName
    );

    /**
     * Same request as updateRegisterUserForLocalPushNotification without the CompanyToken header.
     */
    @PUT("account/appcompany/push/enable")
    Call<Boolean> updateRegisterUserForPushNotification(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body RegisterUserRequestDTO registerUserRequestDTO,
            @Header("AppId") String appId
    );

    /**
     * registrationID fills the path and is URL-encoded; only the status code comes back.
     */
    @DELETE("device/{registrationID}")
    Call<Void> unRegisterUserForPushNotification(
            @Path("registrationID") String registrationID,
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Header("AppId") String appId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Ties the photo to an attendance through the path; the AppCompanyId header takes the value of
     * the parameter named iterId.
     */
    @POST("attendance/{attendanceId}/file/photo")
    Call<Void> registrarAmostraEnvImagem(
            @Body PhotoRequestDTO photoRequestDTO,
            @Path("attendanceId") String attendanceId,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyId") String iterId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Posts the photo without an attendance id in the path and parses the response back into the
     * same PhotoRequestDTO type.
     */
    @POST("attendance/file/media/photo")
    Call<PhotoRequestDTO> enviarImagemForm(
            @Body PhotoRequestDTO photoRequestDTO,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Sends no Authorization header; the response is parsed as an array rather than a list.
     */
    @GET("attendance/{id}/file/photo")
    Call<ImagemResponseDTO[]> getListaImagensForm(
            @Path("id") String id,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Sends the same DTO as arquivarFormDinamico but to the forms/submissions route instead of
     * attendance.
     */
    @PUT("forms/submissions/{attendanceId}/status")
    Call<String> arquivarForms(
            @Body FormDinamicoArquivarRequestDTO formDinamicoArquivarRequest,
            @Path("attendanceId") String attendanceId,
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * Deletes under forms/submissions, while deletarFormulario uses the attendance route with the
     * same headers.
     */
    @DELETE("forms/submissions/{idAttendance}")
    Call<String> deletarForms(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyId") String AppCompanyId,
            @Path("idAttendance") String idAttendance,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
            );

    @PUT("attendance/{attendance_id}/finalize")
    Call<Void> enviarFormFinalize(
            @Path("attendance_id") String formFinalizarDTORequest,
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String iterId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * attendanceId fills the path and the situation change is the JSON body; a null body throws
     * before sending.
     */
    @PUT("attendance/{attendanceId}/situation")
    Call<String> changeSituationAttendance(
            @Body FormChangeSituationRequestDTO formChangeSituationRequestDTO,
            @Path("attendanceId") String attendanceId,
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * The path segment is availableServiceSituationsobj exactly as written; the response lists
     * data for the attendance named in the path.
     */
    @GET("attendance/{attendanceId}/availableServiceSituationsobj")
    Call<FormChangeSituationResultResponseDTO> getChangeSituation(
            @Path("attendanceId") String AttendanceId,
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * refused is a primitive boolean and is always sent as a query flag; the response is parsed
     * into a plain Object.
     */
    @DELETE("attendance/videochat/session/{sessionid}")
    Call<Object> callEnded(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Path("sessionid") String sessionid,
            @Query("refused") boolean refused
    );

    /**
     * messageContainer is an Object body, so the converter serializes whatever type is passed; the
     * response is also an untyped Object.
     */
    @POST("attendance/{attendanceId}/historyMessage")
    Call<Object> sendMessageAttendanceHisotry(
            @Path("attendanceId") String attendanceId,
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken,
            @Body Object messageContainer
    );

    /**
     * Same body and headers as arquivarForms, posted to the attendance route instead of
     * forms/submissions.
     */
    @PUT("attendance/{attendanceId}/status")
    Call<String> arquivarFormDinamico(
            @Body FormDinamicoArquivarRequestDTO formDinamicoArquivarRequest,
            @Path("attendanceId") String attendanceId,
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * The AppId header takes the value of the parameter named appCompanyId; the response is read
     * into a map of string keys to untyped values.
     */
    @DELETE("account/userMobile/{userId}")
    Call<HashMap<String, Object>> deleteAccount(
            @Header("Authorization") String authorisation,
            @Header("AppId") String appCompanyId,
            @Path("userId") String userId
    );

    /**
     * hash is dropped from the query when null; userId fills the path and must not be null.
     */
    @GET("account/{userId}")
    Call<ProfileUsuarioResponseDTO> getDadosUsuario(
            @Path("userId") String userId,
            @Header("Authorization") String authorization,
            @Header("AppId")  String appId,
            @Query("hash") String hash
    );

    /**
     * Same headers and path shape as deletarForms, but under attendance.
     */
    @DELETE("attendance/{idAttendance}")
    Call<String> deletarFormulario(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("Content-Type") String contentType,
            @Header("AppCompanyId") String AppCompanyId,
            @Path("idAttendance") String idAttendance,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    @POST
    Call<Object> log(
            @Url String logDTO,
            @Body Object logLevels
    );

    /**
     * The fixed path keeps its trailing slash as written; logDTO is an Object body, while the
     * response is parsed into UserLogDTO.
     */
    @POST("NeoInternal/method/mobilex_logs.api.process.insert/")
    Call<UserLogDTO> sendUserLog(
            @Header("Authorization") String authorization,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String companyId,
            @Body Object logDTO
    );

    /**
     * The Authorization header comes from the parameter named token, and AppCompanyId from iterId.
     */
    @POST("account/terms")
    Call<String> acceptTermsOfUse(
            @Header("Authorization") String token,
            @Body TermsOfUseRequestDTO termsOfUseRequestDTO,
            @Header("AppId") String appId,
            @Header("AppCompanyId") String iterId
    );

    @GET
    Call<FormDinamicoNewResponseDTO> getFormDinamicoNeo(
            @Url String formId,
            @Header("Authorization") String authorization,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppId") String appId,
            @Header("AppCompanyName") String appCompanyName,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * The app id appears twice, once in the path and once as the AppId header, and the caller
     * supplies both values separately.
     */
    @GET("app/{AppId}")
    Call<AppInfoDTO> getAppInfo(
            @Path ("AppId") String appId,
            @Header("AppId") String AppId
    );

    /**
     * Sends no CompanyToken header; attId in the path takes the attendanceId value.
     */
    @GET("attendance/{attId}/attachments")
    Call<AttachmentsDTO> getAttachments(
            @Path("attId") String attendanceId,
            @Header("Authorization") String token,
            @Header("AppCompanyId") String appCompanyId,
            @Header("AppId") String appId,
            @Header("AppCompanyName") String appCompanyName
    );

    //Para LLMs
    @GET("account/genai/context/")
    Call<GenAiContextDTO> requestGenAiContexts(
            @Header("Authorization") String Authorization,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppId") String appId
    );

    /**
     * Same path and response type as getGenAiDocs; the two methods build identical requests for
     * the same arguments.
     */
    @GET("account/genai/llm/{name}")
    Call<GenAiContextDTO> getContextById(
            @Header("Authorization") String Authorization,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppId") String appId,
            @Path("name") String name
    );

    /**
     * The Gson JsonObject is written out as its own JSON by the converter, so the caller builds
     * the whole request payload; the path ends with a slash as written.
     */
    @POST("account/genai/llm/")
    Call<GenAiChatBotDTO> syncMessage(
            @Header("Authorization") String Authorization,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppId") String appId,
            @Body JsonObject gemniRequest
    );

    /**
     * Identical request to getContextById for the same name.
     */
    @GET("account/genai/llm/{name}")
    Call<GenAiContextDTO> getGenAiDocs(
            @Header("Authorization") String Authorization,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppId") String appId,
            @Path("name") String name
    );

    /**
     * name and filename each fill one path segment; Retrofit encodes a slash inside either value
     * as %2F instead of adding a new segment.
     */
    @GET("account/genai/llm/{name}/{filename}/")
    Call<GenAiDocumentDTO> getGenAiFile(
            @Header("Authorization") String Authorization,
            @Header("AppCompanyId") String AppCompanyId,
            @Header("AppId") String appId,
            @Path("name") String name,
            @Path("filename") String filename
    );

    @GET
    Call<ListagemResponseGenericDTO> getLaudoHistorico(
            @Header("Authorization") String authorization,
            @Url String url,
            @Header("AppId") String appId,
            @Header("CompanyToken") String CompanyToken
    );

    /**
     * A GET whose userId is sent as a query parameter and omitted when null.
     */
    @GET("account/sendphonecode")
    Call<GenericResponseDTO> sendPhoneCode(
            @Header("AppId") String AppId,
            @Query("userId") String userId
    );

    /**
     * The body is an untyped Object serialized by the converter; the response comes back as
     * GenericResponseDTO.
     */
    @POST("account/validatephonecode")
    Call<GenericResponseDTO>verifyPhoneCode (
            @Header("AppId") String AppId,
            @Body Object object
    );

}
