package com.norvarel.qukan.pop.model;

/** The stored dialog settings (preference "key_dialog_show_config", read as JSON by PopupManager). */
public class DialogShowConfig {
}
