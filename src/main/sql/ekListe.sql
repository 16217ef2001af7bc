-- Table ekListe of the shared shopping lists (SQL Server database, run on MariaDB).
CREATE TABLE IF NOT EXISTS ekListe (
    id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
    UserID VARCHAR(128),
    ok INT,
    menge INT,
    artikel VARCHAR(255),
    laden VARCHAR(255),
    farbe VARCHAR(32),
    vonUser VARCHAR(128),
    datum DATETIME
);
