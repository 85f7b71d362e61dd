/*
 * Stand-in for the native libraries the app loads with System.load (libPenReader_core.so,
 * libsvgandroid.so): an empty shared object, so that loading succeeds. The Java stand-ins in
 * stubs/ do the work the real libraries would.
 */
int evrivo_placeholder_loaded(void)
{
    return 1;
}
