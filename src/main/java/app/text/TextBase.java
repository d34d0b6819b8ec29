package app.text;

/**
 * Empty base of the text helper classes.
 */
class TextBase {
}
