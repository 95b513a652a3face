// Part of the image-picker stand-in (see ImagePicker): where a picked image came from.
package unnamed;

public enum PickSource {
    GALLERY, DOCUMENTS, CAMERA
}
