/*
 * Maps error names returned by the backend to enum constants, each carrying an Android string
 * resource id for the message shown to the user. Callers turn a raw name into a constant with
 * getApiCodeByString and then read resource to display its text. Several constants share one
 * message, so code can tell them apart but the user sees the same text.
 */
package com.fennenex.loginccid.Backend.API

import com.fennenex.loginccid.R.string as StringRes

/**
 * resource is an R.string id, resolved against the app's resources by whatever displays the error.
 */
enum class ApiCode(val resource:Int){
        DUPLICATED_EMAIL(StringRes.errorDuplicatedEmail),
        INVALID_EMAIL(StringRes.errorInvalidEmail),
        INVALID_EMAIL_MATCH(StringRes.errorInvalidEmailMatch),
        /**
         * CONNECT_ERROR and NO_ERROR are also produced locally, for example by CityApiSearch after
         * a failed or a successful call, and are not only parsed from server text.
         */
        CONNECT_ERROR(StringRes.errorConnect),
        NO_ERROR(StringRes.noError),
        INTERNAL_ERROR(StringRes.errorInternal),
        /**
         * BAD_REQUEST, SERVICE_UNAVAILABLE and NOT_FOUND reuse the generic internal-error text,
         * and UNAUTHORIZED below reuses the invalid-password text.
         */
        BAD_REQUEST(StringRes.errorInternal),
        INVALID_NAME(StringRes.errorInvalidName),
        INVALID_PASSWORD(StringRes.errorInvalidPassword),
        UNAUTHORIZED(StringRes.errorInvalidPassword),
        IMAGE_NOT_UPLOADED(StringRes.errorImageNotUploaded),
        SERVICE_UNAVAILABLE(StringRes.errorInternal),
        NOT_FOUND(StringRes.errorInternal),
        SUSPENDED_USER(StringRes.errorSuspendedUser),
        USER_NOT_FOUND(StringRes.errorUserNotFound),
        DUPLICATED_REG_ID(StringRes.errorDuplicatedRegId),
        INVALID_CATEGORY(StringRes.errorInvalidCategory),
        INVALID_COVER_POSITION(StringRes.errorInvalidCoverPosition),
        TWO_FA_ALREADY_ENABLED(StringRes.errorTwoFaAlreadyEnabled),
        INVALID_2FA(StringRes.errorInvalid2fa),
        DISABLED_2FA(StringRes.errorDisabled2fa),
        INVALID_PASSWORD_SIZE(StringRes.errorInvalidPasswordSize),
        REQUIRED_USER_FIELDS(StringRes.errorRequiredUserFields),
        REQUIRED_CITY(StringRes.errorRequiredCity),
        INVALID_DATE(StringRes.errorInvalidDate),
        INVALID_SIZE(StringRes.errorInvalidSize),
        EMPTY_OPERATION(StringRes.errorEmptyOperation),
        INVALID_USER_PASSWORD(StringRes.errorInvalidUserPassword),
        INVALID_PASSWORD_CONFIRMATION(StringRes.errorInvalidPasswordConfirmation),
        INVALID_CITY(StringRes.errorInvalidCity);

        companion object{
                /**
                 * Matches text exactly and case-sensitively against constant names. Every constant
                 * has its own branch, so a known name returns itself and any other text falls back
                 * to INTERNAL_ERROR instead of throwing as valueOf would. For example,
                 * "INVALID_CITY" gives INVALID_CITY, while "invalid_city" gives INTERNAL_ERROR. A
                 * newly added constant needs a branch here, or it too maps to INTERNAL_ERROR.
                 */
                fun getApiCodeByString(text:String):ApiCode{
                        return when(text){
                                DUPLICATED_EMAIL.name -> DUPLICATED_EMAIL
                                INVALID_EMAIL.name -> INVALID_EMAIL
                                INVALID_EMAIL_MATCH.name -> INVALID_EMAIL_MATCH
                                CONNECT_ERROR.name -> CONNECT_ERROR
                                NO_ERROR.name -> NO_ERROR
                                INTERNAL_ERROR.name -> INTERNAL_ERROR
                                BAD_REQUEST.name -> BAD_REQUEST
                                INVALID_NAME.name -> INVALID_NAME
                                INVALID_PASSWORD.name -> INVALID_PASSWORD
                                UNAUTHORIZED.name -> UNAUTHORIZED
                                IMAGE_NOT_UPLOADED.name -> IMAGE_NOT_UPLOADED
                                SERVICE_UNAVAILABLE.name -> SERVICE_UNAVAILABLE
                                NOT_FOUND.name -> NOT_FOUND
                                SUSPENDED_USER.name -> SUSPENDED_USER
                                DUPLICATED_REG_ID.name -> DUPLICATED_REG_ID
                                INVALID_CATEGORY.name -> INVALID_CATEGORY
                                INVALID_COVER_POSITION.name -> INVALID_COVER_POSITION
                                TWO_FA_ALREADY_ENABLED.name -> TWO_FA_ALREADY_ENABLED
                                INVALID_2FA.name -> INVALID_2FA
                                DISABLED_2FA.name -> DISABLED_2FA
                                INVALID_PASSWORD_SIZE.name -> INVALID_PASSWORD_SIZE
                                REQUIRED_USER_FIELDS.name -> REQUIRED_USER_FIELDS
                                REQUIRED_CITY.name -> REQUIRED_CITY
                                INVALID_DATE.name -> INVALID_DATE
                                INVALID_SIZE.name -> INVALID_SIZE
                                EMPTY_OPERATION.name -> EMPTY_OPERATION
                                INVALID_USER_PASSWORD.name -> INVALID_USER_PASSWORD
                                // The branch order differs from the declaration order, which has
                                // no effect because every name is distinct.
                                USER_NOT_FOUND.name -> USER_NOT_FOUND
                                INVALID_PASSWORD_CONFIRMATION.name -> INVALID_PASSWORD_CONFIRMATION
                                INVALID_CITY.name -> INVALID_CITY
                                else -> INTERNAL_ERROR
                        }
                }
        }
}
