// Stand-in for the file loader library's request (the library is not served); the app only
// receives it in its listener.
package com.krishna.fileloader.request;

/**
 * Empty in this stub, so a listener can read nothing from it, unlike the library's request, which
 * holds the load's details.
 */
public class FileLoadRequest {
}
