/*
 * Sends a sign-up GraphQL mutation built from SignUpData and reports the outcome to an optional
 * listener. When a profile image or a cover is present, it sends a multipart upload; otherwise it
 * sends a plain JSON body. run() chooses the path and sets data.picture and data.cover before
 * getParamsFromData serializes the data, then enqueues the call with the shared callback. The
 * callback parses the response into UserData, and if the error list is empty it records the
 * sign-up and hands the token and user to LoginManager. logImageString is written in run and read
 * later by the callback.
 */
package com.fennenex.loginccid.Backend.API

import android.content.Context
import android.net.Uri

import app.auth.AuthNotifier
import app.auth.LoginManager

import com.google.gson.Gson

import com.fennenex.loginccid.Backend.SignUpData
import com.fennenex.loginccid.Backend.UserData

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SignUpApiRequest(val data: SignUpData, val context: Context, val listener: OnSignUpListener?) : Runnable {

    /**
     * Interface listener para o resultado da chamada da API
     */
    interface OnSignUpListener {
        /**
         * Receives an empty UserData with CONNECT_ERROR on network failure, and with
         * INTERNAL_ERROR on a non-2xx status or an empty body; otherwise it receives the parsed
         * user and the code derived from the server's first error.
         */
        fun onSignUpResult(data: UserData, apiCode: ApiCode)
    }

    /**
     * These content types are passed to RetrofitConfig and select either the multipart service or
     * the JSON-only service.
     */
    private val MULTIPART = "multipart/form-data"
    private val SIMPLEPART = "application/json"
    private val PART_IMAGE = "image/*"
    private val PART_TEXT = "text/plain"
    private val URL = "https://id.service.example/api/graphql/"

    // Query para cadastrar usuário
    private val QUERY = "\"mutation CreateUser(\$input: CreateUserMutationInput!) { createUser(input: \$input) { jwtToken,clientMutationId,user{avatarUrl,birthdate,cityID,cityName,countryID,countryName,email,id,name,stateID,stateInitials,userID,cover{fullUrl,coverPosition},passwordDefined,verified} } }\""

    /**
     * Each name is used twice: as the multipart part name and as the value stored in data.picture
     * or data.cover, so the mutation input refers to the uploaded part.
     */
    private val IMAGE_NAME = "pic"
    private val COVER_NAME = "cover"
    private val OPERATION_TITLE = "\"operationName\""
    private val OPERATION = "\"CreateUser\""
    private val QUERY_TITLE = "\"query\""
    private val VARIABLES_TITLE = "\"variables\""
    private val INPUT_TITLE = "\"input\""
    private val JSON_DATA = "data"
    private val JSON_FUNCTION = "createUser"
    private val JSON_USER_DATA = "user"
    private val JSON_TOKEN = "jwtToken"
    private val JSON_ERROR = "errors"
    private val JSON_ERROR_EXTENSION = "extensions"
    private val JSON_CODE = "code"
    private val LOG_NO_IMAGES = "without_images"

    private val gson = Gson()
    /**
     * Null means no image was sent, and the callback then logs LOG_NO_IMAGES instead.
     */
    private var logImageString : String? = null

    /**
     * Função auxiliar para criar partes em formato texto
     */
    private fun createPartFromString(value:String): RequestBody {
        return RequestBody.create(MediaType.parse(PART_TEXT), value)
    }

    /**
     * Monta o corpo de parâmetros da chamada para a API
     */
    private fun getParamsFromData():RequestBody {
        // Serializes the whole SignUpData, so picture and cover must already be set by run before
        // this call.
        val jsonString = Gson().toJson(data)
        val inputString = String.format("{" + INPUT_TITLE + ": %s}", jsonString)
        // Yields {"operationName" : "CreateUser","query": "mutation …","variables": {"input":
        // {…}}}; QUERY already contains its own surrounding quotes.
        val completeString = String.format("{" + OPERATION_TITLE + " : " + OPERATION + "," +
                QUERY_TITLE + ": " + QUERY + "," + VARIABLES_TITLE + ": %s}", inputString)

        return createPartFromString(completeString)
    }

    /**
     * Função para preparar uma parte de arquivo externo
     */
    private fun prepareExternalFilePart(partName: String, filePath: String): MultipartBody.Part {
        val file = File(filePath)
        return prepareFilePart(partName, file)
    }

    /**
     * Função para preparar uma parte de arquivo interno
     */
    private fun prepareInternalFilePart(partName: String, fileUri: Uri): MultipartBody.Part {
        // The Uri's path component is treated directly as a filesystem path.
        val file = File(fileUri.path) // Acessamos o arquivo pelo path
        return prepareFilePart(partName, file)
    }

    /**
     * Função Genérica para preparar o arquivo passado
     */
    private fun prepareFilePart(partName: String, file:File): MultipartBody.Part {
        val requestFile = RequestBody.create(MediaType.parse(PART_IMAGE), file)
        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    /**
     * Método para dar inicio a a chamada para a API
     */
    override fun run() {
        // Thread.interrupted() also clears the interrupt flag; if the thread was interrupted,
        // nothing is sent and the listener is never called.
        if (!Thread.interrupted()) {
            // Define os parâmetros que serão enviados
            val fileList = ArrayList<MultipartBody.Part>()

            if (data.imageURI != null || data.coverPath != null) {
                // Envio com imagem
                if (data.imageURI != null) {
                    logImageString = AuthNotifier.getUserImageSuffix()
                    data.picture = IMAGE_NAME
                    fileList.add(prepareInternalFilePart(IMAGE_NAME, data.imageURI!!))
                }
                if (data.coverPath != null) {
                    // When both images are present, this replaces the profile-image suffix, so
                    // only the cover suffix is logged.
                    logImageString = AuthNotifier.getCoverImageSuffix()
                    data.cover = COVER_NAME
                    fileList.add(prepareExternalFilePart(COVER_NAME, data.coverPath!!))
                }

                // Inst. API
                val client = RetrofitConfig(URL, MULTIPART).createService() ?: return

                // API call
                val call = client.postSignUpWithImage(fileList, getParamsFromData()) ?: return
                call.enqueue(callback)

            } else {
                // Envio sem imagem
                data.picture = null
                // A default Gson omits null fields, so the JSON input then carries no picture or
                // cover entries.
                data.cover = null

                // Inst. API
                val client = RetrofitConfig(URL, SIMPLEPART).createService() ?: return

                // API Call
                val call = client.postSignUp(getParamsFromData()) ?: return
                call.enqueue(callback)
            }
        }
    }

    /**
     * Callback da chamada para a API
     */
    private val callback = object : Callback<String> {
        override fun onFailure(call: Call<String>?, t: Throwable?) {
            // Network or conversion failures never reach LoginManager.
            listener?.onSignUpResult(UserData(), ApiCode.CONNECT_ERROR)
        }

        override fun onResponse(call: Call<String>?, response: Response<String>?) {
            // A null response ends here without notifying the listener.
            if (response == null) {
                return
            }

            var userData = UserData()
            var authToken = ""
            var errorString = ""

            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                val responseJson = JSONObject(response.body()!!)

                // A null or missing data or createUser result is skipped, and userData stays empty.
                if (responseJson.optJSONObject(JSON_DATA)?.isNull(JSON_FUNCTION) == false) {
                    // The createUser object is read as a string and parsed again into its own
                    // JSONObject.
                    val json = JSONObject(responseJson.getJSONObject(JSON_DATA).getString(JSON_FUNCTION))
                    authToken = if (json.has(JSON_TOKEN)) json.getString(JSON_TOKEN) else ""

                    if (json.has(JSON_USER_DATA)) {
                        userData = gson.fromJson(json.getString(JSON_USER_DATA), UserData::class.java)
                        userData.cover?.let{
                            // Verifica se há URL de capa
                            userData.coverURL = GraphQLAPI.verifyUrl(it.fullUrl)
                            // Converts the cover position to an Int for UserData.
                            userData.coverPosition = it.coverPosition.toInt()
                        }

                        // Verifica se a imagem é válida
                        userData.avatarURL = GraphQLAPI.verifyUrl(userData.avatarURL)
                    }
                }

                // An absent "errors" key leaves this array empty, which the code treats as
                // success.
                var jsonErrorArray = JSONArray()
                if (responseJson.has(JSON_ERROR))
                    jsonErrorArray = responseJson.getJSONArray(JSON_ERROR)

                if (jsonErrorArray.length() > 0) {
                    // Only the first error is examined; optString's "null" default also rejects an
                    // explicit JSON null, leaving errorString empty.
                    val jsonError = JSONObject(responseJson.getJSONArray(JSON_ERROR).get(0).toString())
                    if (jsonError.has(JSON_ERROR_EXTENSION) && jsonError.getJSONObject(JSON_ERROR_EXTENSION).optString(JSON_CODE, "null") != "null") {
                        errorString = jsonError.getJSONObject(JSON_ERROR_EXTENSION).getString(JSON_CODE)
                    }
                } else if (jsonErrorArray.length() == 0) {
                    // A response with no errors counts as success even if createUser was null, in
                    // which case LoginManager receives an empty token and an empty UserData.
                    errorString = ApiCode.NO_ERROR.name
                    // Registra o sucesso do cadastro
                    AuthNotifier.signup(logImageString ?: LOG_NO_IMAGES)
                    LoginManager.onLoginSuccess(authToken, userData)
                }
            } else {
                // Returns early so the final listener call below is not made a second time.
                listener?.onSignUpResult(userData, ApiCode.INTERNAL_ERROR)
                return
            }

            // errorString is NO_ERROR's name, the server's error code, or empty, and
            // getApiCodeByString maps it to the ApiCode passed on.
            listener?.onSignUpResult(userData, ApiCode.getApiCodeByString(errorString))
        }
    }
}
