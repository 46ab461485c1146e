// Stand-in for UC's NGA ad SDK (not to be had here).
package cn.sirius.nga.properties;

public interface NGAVideoController extends NGAdController {
}
