package app.scan.listeners;

// SKELETON
public class ScanLauncher {
}
