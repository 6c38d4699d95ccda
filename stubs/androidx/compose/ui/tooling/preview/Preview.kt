// Stand-in for androidx.compose.ui.tooling.preview.Preview (compose ui-tooling-preview, which Maven Central does not serve):
// the IDE preview marker; it does nothing at build or run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
annotation class Preview
