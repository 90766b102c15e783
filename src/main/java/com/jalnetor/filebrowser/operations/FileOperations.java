/*
 * Registry of the five operation types as the int codes 0 to 4, which also serve as array indices.
 * create and instantiate map a code to a new operation object, and typeOf maps an object back to
 * its code. labelFor and descriptionFor turn a code into a localized string through lazily filled
 * resource id arrays whose order must match the constants.
 */
package com.jalnetor.filebrowser.operations;

import com.jalnetor.StringIds;
import com.jalnetor.clouds.CloudProvider;
import com.jalnetor.filebrowser.adapter.AbstractBrowserAdapter;
import com.jalnetor.filebrowser.utils.ResourceUtils;

public class FileOperations {

  public static final int RENAME = 0;
  public static final int REMOVE = 1;
  public static final int INFORMATION = 2;
  public static final int CREATE_FOLDER = 3;
  public static final int REFRESH = 4;

  // A null provider means local files; otherwise a cloud.
  public static int[] availableOperations(CloudProvider provider) {
    // Local browsing offers rename, remove and information, and a cloud offers only remove; create
    // folder and refresh are not in either list.
    return provider == null ? new int[] { RENAME, REMOVE, INFORMATION } : new int[] { REMOVE };
  }

  private static int[] labelIds;

  public static String labelOf(FileOperation operation) {
    if (operation == null)
      return null;

    int type = typeOf(operation);

    return labelFor(type);
  }

  public static String labelFor(int operationType) {
    // Indexed by the type code, so RENAME = 0 reads the first id; a code outside 0 to 4 throws
    // ArrayIndexOutOfBoundsException.
    if (labelIds == null) // lazy
      labelIds = new int[] {
      StringIds.fbrowse_oper_rename,
          StringIds.fbrowse_oper_remove,
          StringIds.fbrowse_oper_information,
          StringIds.fbrowse_oper_create_folder,
          StringIds.fbrowse_oper_refresh };

    int id = labelIds[operationType];
    return ResourceUtils.getString(id);
  }

  private static int[] descriptionIds;

  public static String descriptionOf(FileOperation operation) {
    if (operation == null)
      return null;

    int type = typeOf(operation);

    return descriptionFor(type);
  }

  public static String descriptionFor(int operationType) {
    if (descriptionIds == null) // lazy; refresh has no description
      descriptionIds = new int[] {
      StringIds.fbrowse_oper_rename_text,
          StringIds.fbrowse_oper_remove_text,
          StringIds.fbrowse_oper_information_text,
          StringIds.fbrowse_oper_create_folder_text,
          0 };

    int id = descriptionIds[operationType];
    return ResourceUtils.getString(id);
  }

  public static FileOperation create(int operationType, AbstractBrowserAdapter adapter) {
    // -1 means no operation and yields null instead of an exception; any other unknown code throws
    // in instantiate.
    if (operationType == -1)
      return null;

    return instantiate(operationType, adapter);
  }

  private static FileOperation instantiate(int operationType, AbstractBrowserAdapter adapter) {
    FileOperation o;
    switch (operationType) {
      case RENAME:
        o = new RenameOperation(adapter);
        break;

      case REMOVE:
        o = new DeleteOperation(adapter);
        break;

      case INFORMATION:
        // Built without an adapter, so this operation's getAdapter returns null.
        o = new FileInfoOperation();
        break;

      case CREATE_FOLDER:
        o = new CreateFolderOperation(adapter);
        break;

      case REFRESH:
        o = new RefreshOperation(adapter);
        break;

      default:
        throw new IllegalArgumentException(Integer.toString(operationType));
    }
    return o;
  }

  /**
   * Tests instanceof in order, and null or an unknown subclass throws. For example, a
   * DeleteOperation yields 1, which labelFor uses to read the remove label.
   */
  private static int typeOf(FileOperation operation) {
    int operationType;
    if (operation instanceof RenameOperation)
      operationType = RENAME;
    else if (operation instanceof DeleteOperation)
      operationType = REMOVE;
    else if (operation instanceof FileInfoOperation)
      operationType = INFORMATION;
    else if (operation instanceof CreateFolderOperation)
      operationType = CREATE_FOLDER;
    else if (operation instanceof RefreshOperation)
      operationType = REFRESH;
    else
      throw new RuntimeException(operation == null ? "" : operation.getClass().getSimpleName());

    return operationType;
  }
}
