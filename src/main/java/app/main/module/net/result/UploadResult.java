package app.main.module.net.result;

/**
 * The data of the calls that answer only success or failure (follow, logout, settings, uploads).
 * It carries nothing: the envelope's code says how the call went.
 */
public class UploadResult {
}
