// Stand-in for the mini program kernel's extension registration entry (none are registered here).
package com.alibaba.ariver.kernel.api.extension.registry;

public class ExtensionMetaInfo {
}
