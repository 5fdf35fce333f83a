package com.fennenex.loginccid.Backend.API

import android.content.Context
import android.net.Uri

import app.auth.AuthNotifier
import app.auth.LoginManager

import com.google.gson.Gson

import com.fennenex.loginccid.Backend.UserData

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject


import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends the picture, the cover or both in one multipart mutation and merges the returned user into
 * the current one. coverPosition is read only when coverPath is set, and a null value is written
 * as JSON null.
 */
class UpdateUserImageApiRequest(val imageURI: Uri?, val coverPath:String?, val coverPosition:Int?, val context: Context, val listener: OnUserImageListener?): Runnable {
    /**
     * Interface para tratativas do resultado do request
     */
    interface OnUserImageListener {
        fun onUserImageResult(data: UserData, apiCode: ApiCode)
    }

    /**
     * Constantes para as queries da API
     */
    private val MULTIPART = "multipart/form-data"
    private val PART_IMAGE = "image/*"
    private val PART_TEXT = "text/plain"
    private val URL = "https://id.service.example/api/graphql/"

    // Query para salvar a imagem do usuário
    private val QUERY = "\"mutation UpdatePictureAndCover(\$input: UpdatePictureAndCoverInput!) { updatePictureAndCover(input: \$input) { clientMutationId,user{avatarUrl, birthdate,cityID,cityName,countryID,countryName,email,id,name,stateID,stateInitials,userID,cover{fullUrl,coverPosition},passwordDefined,verified } } }\""

    private val IMAGE_NAME = "pic"                              // Imagem no corpo da query
    private val COVER_NAME = "cover"                            // Capa no corpo da query
    private val OPERATION_TITLE = "\"operationName\""           // Título da "operation" no corpo da query
    private val OPERATION = "\"UpdatePictureAndCover\""         // Conteúdo da operation
    private val QUERY_TITLE = "\"query\""                       // Título no corpo da query
    private val VARIABLES_TITLE = "\"variables\""               // Título das variáveis no corpo da query
    private val INPUT_TITLE = "\"input\""                       // Título no input no corpo da query
    private val JSON_DATA = "data"                              // Título dos dados quando recebidos da API
    private val JSON_FUNCTION = "updatePictureAndCover"         // Função retornada pela API
    private val JSON_USER_DATA = "user"                         // Dados do usuário na API

    private val gson = Gson()
    private var logImagesString = ""

    /**
     * Função que prepara uma parte da query no formato de texto
     */
    private fun createPartFromString(value:String): RequestBody {
        return RequestBody.create(MediaType.parse(PART_TEXT), value)
    }

    /**
     * Função para preparar uma parte de um arquivo externo
     */
    private fun prepareExternalFilePart(partName:String, filePath:String): MultipartBody.Part {
        val file = File(filePath)
        return prepareFilePart(partName, file)
    }

    /**
     * Função para preparar uma parte de um arquivo interno
     */
    private fun prepareInternalFilePart(partName:String, fileUri:Uri): MultipartBody.Part {
        val file = File(fileUri.path)
        return prepareFilePart(partName, file)
    }

    /**
     * Função geral de preparo de arquivos para ser inserido em um objeto MultiPartBody.Part
     */
    private fun prepareFilePart(partName:String, file:File): MultipartBody.Part {
        val requestFile = RequestBody.create(MediaType.parse(PART_IMAGE), file)
        return MultipartBody.Part.createFormData(partName, file.name, requestFile)
    }

    /**
     * Método para dar inicio a solicitação para a API
     */
    override fun run() {
        // Thread.interrupted also clears the flag. An interrupted run reports INTERNAL_ERROR
        // without making a request.
        if (!Thread.interrupted()) {
            var imagePart = ""
            var coverPart = ""

            // With neither imageURI nor coverPath, no request is made and listener is never
            // called.
            val fileList = ArrayList<MultipartBody.Part>()

            // Monta as partes da query e as inclui na query
            if (imageURI !=null || coverPath != null) {
                // Reset so a second run of the same instance does not repeat suffixes. With both
                // files the suffixes are concatenated, picture first.
                logImagesString = ""
                // Verifica se o usuário alterou a foto de perfil ou a capa
                if (imageURI != null) {
                    logImagesString += AuthNotifier.getUserImageSuffix()
                    fileList.add(prepareInternalFilePart(IMAGE_NAME, imageURI))
                    // Each part ends with a comma because clientMutationId always follows, which
                    // keeps the object valid for either part or both.
                    imagePart = "\"picture\": \"$IMAGE_NAME\" , "
                }

                if (coverPath != null) {
                    logImagesString += AuthNotifier.getCoverImageSuffix()
                    fileList.add(prepareExternalFilePart(COVER_NAME, coverPath))
                    coverPart = "\"cover\": \"$COVER_NAME\" ,\"coverPosition\": $coverPosition , "
                }

                // Dados
                val imageRequest = String.format("{" + INPUT_TITLE + ": %s}", "{ " + imagePart + coverPart + "\"clientMutationId\": \"\"}")
                // Example with both files and coverPosition 40: variables becomes {"input": {
                // "picture": "pic" , "cover": "cover" ,"coverPosition": 40 , "clientMutationId":
                // ""}}.
                val completeRequest = String.format("{" + OPERATION_TITLE + " : " + OPERATION + "," +
                        QUERY_TITLE + ": " + QUERY + "," + VARIABLES_TITLE + ": %s}", imageRequest)

                // Adiciona a query na query de requisição
                val imageRequestBody: RequestBody = createPartFromString(completeRequest)

                // API calls
                val client = RetrofitConfig(URL, MULTIPART).createService() ?: return
                // A null service or call returns silently, without a listener call.
                val call = client.updatePictureAndCover(fileList, imageRequestBody) ?: return

                // Solicita
                call.enqueue(object : Callback<String> {
                    // Reached on a network or transport failure.
                    override fun onFailure(call: Call<String>?, t: Throwable?) {
                        listener?.onUserImageResult(UserData(), ApiCode.CONNECT_ERROR)
                    }

                    /**
                     * Se a chamada foi bem sucedida cria um obj UserData com a resposta da API
                     * e envia para o listener (que deve tratar da resposta)
                     *
                     * Se houver um erro envia para o listener o userData vazio e o erro para
                     * tratativas do erro
                     */
                    override fun onResponse(call: Call<String>, response: Response<String>?) {
                        // A null response is dropped without notifying listener.
                        if (response != null) {
                            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                                // Starts from the logged-in user so fields the API does not return
                                // keep their values. Without a logged-in user, a blank UserData is
                                // filled instead.
                                val userData = LoginManager.currentUser ?: UserData()
                                var userDataReturn: UserData? = null


                                // Tratativa para preenchimento do UserData
                                val responseJson = JSONObject(response.body()!!)
                                // A null or missing data or result means the server made no change.
                                if (responseJson.optJSONObject(JSON_DATA)?.isNull(JSON_FUNCTION) == false) {
                                    val json = JSONObject(responseJson.getJSONObject(JSON_DATA).getString(JSON_FUNCTION))
                                    if (json.has(JSON_USER_DATA)) {
                                        userDataReturn = gson.fromJson(json.getString(JSON_USER_DATA), UserData::class.java)
                                    }
                                } else {
                                    listener?.onUserImageResult(UserData(), ApiCode.INTERNAL_ERROR)
                                    return
                                }
                                // Registra que a imagem foi trocada
                                AuthNotifier.changeUserImages(logImagesString)

                                // When no user came back, listener still gets NO_ERROR with the
                                // unchanged current user.
                                userDataReturn?.let { returned ->
                                    // Avatar URL
                                    val newURL = GraphQLAPI.verifyUrl(returned.avatarURL)
                                    // updateUserImage is raised only when the checked avatar URL
                                    // differs from the stored one.
                                    if (newURL != userData.avatarURL) {
                                        userData.updateUserImage = true
                                        userData.avatarURL = newURL
                                    }

                                    // Data de nascimento
                                    userData.birth = returned.birth
                                    // Dados de localidade
                                    userData.countryID = returned.countryID
                                    userData.countryName = returned.countryName
                                    userData.cityID = returned.cityID
                                    userData.cityName = returned.cityName
                                    userData.stateID = returned.stateID
                                    userData.stateInitials = returned.stateInitials
                                    // Id's
                                    userData.id = returned.id
                                    userData.userID = returned.userID
                                    // Nome
                                    userData.name = returned.name

                                    // Atualiza o e-mail se a API o retornou
                                    returned.email?.let { userData.email = it }
                                    // verified and passwordDefined are copied as returned, unlike
                                    // email, which is kept when the API omits it.
                                    userData.verified = returned.verified

                                    userData.passwordDefined = returned.passwordDefined

                                    // Cover fields keep their stored values when the response has
                                    // no cover.
                                    returned.cover?.let {cover ->
                                        userData.coverURL = GraphQLAPI.verifyUrl(cover.fullUrl)
                                        userData.coverPosition = cover.coverPosition.toInt()
                                    }
                                }

                                // Envia a nova UserData para o listener tratar
                                listener?.onUserImageResult(userData, ApiCode.NO_ERROR)
                            } else {
                                // A non-2xx status or an empty body sends an empty UserData with INTERNAL_ERROR.
                                listener?.onUserImageResult(UserData(), ApiCode.INTERNAL_ERROR)
                            }
                        }
                    }
                })
            }
        } else {
            listener?.onUserImageResult(UserData(), ApiCode.INTERNAL_ERROR)
        }
    }
}
