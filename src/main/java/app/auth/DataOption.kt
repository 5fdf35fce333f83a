package app.auth

/**
 * An option that a picker lists and hands back once chosen; [text] is what its row shows.
 */
interface DataOption {
    val text: String
}
